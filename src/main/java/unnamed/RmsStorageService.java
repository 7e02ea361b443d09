/*
 * Persists user settings and per-locale UI property tables as serialized byte arrays, each kind in
 * its own named RecordStorage. Every save writes fields through a DataOutputStream into a byte
 * array and hands it to the storage; the matching load reads the same fields back in the same
 * order, so both sequences must change together. Each operation locks the store it touches, so
 * saves and loads of one store never interleave while other stores proceed independently. The one
 * instance comes from StorageHolder through the package-private constructor. I/O failures and any
 * other Throwable are rethrown as DatastorageError with code 50000.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

/**
 * <p/>
 * Implementation of storage service, based on RMS. Uses several
 * top-level RecordStores to store different types of data.
 *
 */
public final class RmsStorageService implements StorageService {

    private final static Logger logger = ProviderRegistry.lookup("RMSLocalService");

    /**
     * RecordStore for storing
     * UserSettings
     */
    private final RecordStorage userSettingsStore = new RecordStorage(this, "UserSettingsStore", (byte) 0);

    /**
     * RecordStore for storing
     * UIProperties for different locales
     */
    private final RecordStorage uiPropertiesENStore = new RecordStorage(this, "UIPropertiesENStore", (byte) 0);
    /**
     * Separate stores for the Russian and Ukrainian tables; every other locale shares the EN
     * store.
     */
    private final RecordStorage uiPropertiesRUStore = new RecordStorage(this, "UIPropertiesRUStore", (byte) 0);
    private final RecordStorage uiPropertiesUKStore = new RecordStorage(this, "UIPropertiesUKStore", (byte) 0);

    /**
     * Returns the instance StorageHolder creates once, when that class initializes.
     */
    public static StorageService getInstance() {
        return StorageHolder.getInstance();
    }

    /**
     * Reached through the byte-marker constructor; scans the existing record stores as a side
     * effect.
     */
    private RmsStorageService() {
        logRecordStores();
    }

    public void saveUserSettings(final UserSettings userSettings) {
        // Serializes saves and loads of user settings across threads by locking the same store
        // object.
        synchronized (userSettingsStore) {
            try {
                ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();
                DataOutputStream dataOutputStream = new DataOutputStream(byteArrayStream);

                try {
                    // Field order here (flag, msisdn, subId, locale) must match loadUserSettings,
                    // since the record carries no field tags.
                    dataOutputStream.writeBoolean(userSettings.rememberUser);
                    // A null msisdn, subId or locale makes writeUTF throw NullPointerException,
                    // which surfaces as the Internal error DatastorageError.
                    dataOutputStream.writeUTF(userSettings.msisdn);
                    // subId is kept only when rememberUser is true; otherwise an empty string
                    // keeps the layout fixed, so a later load returns an empty subId.
                    dataOutputStream.writeUTF(userSettings.rememberUser ? userSettings.subId : "");
                    dataOutputStream.writeUTF(userSettings.currentLocale);
                    dataOutputStream.flush();

                    byte[] byteArray = byteArrayStream.toByteArray();
                    userSettingsStore.save(byteArray);

                } finally {
                    dataOutputStream.close();
                    byteArrayStream.close();
                }

            } catch (DatastorageError e) {
                // Rethrown unchanged so the Throwable branch below does not wrap it a second time.
                throw e;
            } catch (IOException ioe) {
                // Both wrapped cases use code 50000; only the message tells an I/O failure from
                // any other error.
                throw new DatastorageError("saveUserSettings() datastorage.error.save", 50000);
            } catch (Throwable t) {
                throw new DatastorageError("saveUserSettings() Internal error", 50000);
            }
        }
    }

    public UserSettings loadUserSettings() {
        UserSettings result;
        synchronized (userSettingsStore) {
            try {
                DataInputStream dataInputStream = userSettingsStore.load();
                // Stays null when the store has no record, which callers get as "no saved
                // settings".
                result = null;

                if (dataInputStream != null) {
                    try {

                        final UserSettings userSettings = new UserSettings();
                        // Reads in the order saveUserSettings writes; a truncated record throws
                        // EOFException, an IOException, and becomes DatastorageError.
                        userSettings.rememberUser = dataInputStream.readBoolean();
                        userSettings.msisdn = dataInputStream.readUTF();
                        userSettings.subId = dataInputStream.readUTF();
                        userSettings.currentLocale = dataInputStream.readUTF();
                        result = userSettings;

                    } finally {
                        // Closed in finally so the stream is released even when a read fails.
                        dataInputStream.close();
                    }

                }

            } catch (DatastorageError e) {
                throw e;
            } catch (IOException ioe) {
                throw new DatastorageError("loadUserSettings() datastorage.error.save", 50000);
            } catch (Throwable t) {
                throw new DatastorageError("loadUserSettings() Internal error", 50000);
            }
        }
        return result;
    }

    public void saveUIProperties(final UiProperties uiProperties) {
        RecordStorage store = uiPropertiesENStore;

        // Locale match ignores case: "RU" and "ru" both pick the RU store, while "en" or "de" go
        // to the EN store.
        if ("ru".equalsIgnoreCase(uiProperties.locale)) {
            store = uiPropertiesRUStore;
        } else if ("uk".equalsIgnoreCase(uiProperties.locale)) {
            store = uiPropertiesUKStore;
        }

        synchronized (store) {
            try {
                final ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();
                final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayStream);

                try {

                    // Record layout is the locale string, an int count, then count key/value UTF
                    // pairs; loadUIProperties reads it in this order.
                    dataOutputStream.writeUTF(uiProperties.locale);

                    final Hashtable properties = uiProperties.properties;
                    final Enumeration keys = properties.keys();

                    // Count precedes the pairs so the reader knows how many to expect; two entries
                    // give 2 followed by four strings.
                    dataOutputStream.writeInt(properties.size());
                    while (keys.hasMoreElements()) {
                        // Keys and values are cast to String; any other type throws
                        // ClassCastException, reported as the Internal error DatastorageError.
                        final String key = (String) keys.nextElement();
                        final String value = (String) properties.get(key);

                        dataOutputStream.writeUTF(key);
                        dataOutputStream.writeUTF(value);
                    }

                    dataOutputStream.flush();

                    final byte[] byteArray = byteArrayStream.toByteArray();
                    store.save(byteArray);

                } finally {
                    dataOutputStream.close();
                    byteArrayStream.close();
                }

            } catch (DatastorageError e) {
                throw e;
            } catch (IOException ioe) {
                throw new DatastorageError("saveUIProperties() datastorage.error.save", 50000);
            } catch (Throwable t) {
                throw new DatastorageError("saveUIProperties() Internal error", 50000);
            }
        }
    }

    public UiProperties loadUIProperties(final String currentLocale) {
        // Same case-insensitive mapping as saveUIProperties, so a table saved under "RU" is found
        // by loading "ru"; a null locale selects the EN store.
        RecordStorage store = uiPropertiesENStore;

        if ("ru".equalsIgnoreCase(currentLocale)) {
            store = uiPropertiesRUStore;
        } else if ("uk".equalsIgnoreCase(currentLocale)) {
            store = uiPropertiesUKStore;
        }

        synchronized (store) {
            try {
                final DataInputStream dataInputStream = store.load();
                // No stored record yields null.
                if (dataInputStream == null) {
                    return null;
                }

                UiProperties uiProperties = null;

                try {
                    uiProperties = new UiProperties();
                    uiProperties.locale = dataInputStream.readUTF();

                    final int size = dataInputStream.readInt();
                    // A stored table with zero entries is also reported as null; the finally block
                    // still closes the stream before the return.
                    if (size == 0) {
                        return null;
                    }

                    // Initial capacity is the stored count, so filling the table needs no rehash.
                    final Hashtable properties = new Hashtable(size);
                    for (int i = 0; i < size; i++) {
                        final String key = dataInputStream.readUTF();
                        final String value = dataInputStream.readUTF();
                        properties.put(key, value);
                    }
                    uiProperties.properties = properties;

                } finally {
                    dataInputStream.close();
                }

                // The locale returned is the one stored, which for the EN store may differ from
                // the requested currentLocale.
                return uiProperties;

            } catch (DatastorageError e) {
                throw e;
            } catch (IOException ioe) {
                throw new DatastorageError("loadUIProperties() datastorage.error.save", 50000);
            } catch (Throwable t) {
                throw new DatastorageError("loadUIProperties() Internal error", 50000);
            }
        }
    }

    /**
     * Lists the MIDlet suite's record stores, opens each and builds a description string per
     * store; any failure ends the scan silently because it runs inside the constructor.
     */
    private static void logRecordStores() {
        try {
            final String[] recordStoresNames = RecordStore.listRecordStores();

            // listRecordStores returns null when the suite owns no record stores.
            if (recordStoresNames == null) {
                return;
            }

            for (int i = 0, length = recordStoresNames.length; i < length; i++) {
                final String recordStoresName = recordStoresNames[i];
                // Passing false means the scan never creates a store that does not exist.
                final RecordStore store = RecordStore.openRecordStore(recordStoresName, false);
                try {
                    // description of the store; it is built but not written anywhere
                    final String storeInfo = "RMS RS[" + i + "]=["
                            + store.getNumRecords()
                            + "," + new Date(store.getLastModified())
                            + "," + store.getNextRecordID() + "," + store.getName() + "]";
                } finally {
                    // Each open is paired with a close, since RMS keeps a store open until it is
                    // closed as many times as it was opened.
                    store.closeRecordStore();
                }
            }
        } catch (Throwable t) {
            // Do nothing here
        }
    }

    // lets StorageHolder create the instance despite the private constructor
    RmsStorageService(byte marker) {
        this();
    }

    /**
     * Gives package code the class logger, looked up by name from ProviderRegistry when the class
     * initializes.
     */
    static Logger getLogger() {
        return logger;
    }

}
