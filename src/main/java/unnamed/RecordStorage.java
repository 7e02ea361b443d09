/*
 * Keeps one byte record in a named RMS record store. Each save and load opens the store, creating
 * it when absent, finds or creates the single record, and closes the store in a finally block, so
 * no store stays open between calls. load reads into a reusable buffer that grows as needed and
 * returns a stream over it, or null when there is no data. RMS failures are rethrown as the
 * application's Error with code 50000.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

final class RecordStorage {

    /**
     * Open handle, reused while closed is false.
     */
    private RecordStore store;

    /**
     * Set before closeRecordStore is called, so a failed close still makes openStore reopen on the
     * next call.
     */
    private boolean closed;

    /**
     * Id of the single record, looked up again on every save and load.
     */
    private int recordId;

    private String storeName;

    /**
     * Shared read buffer, 64 bytes at first; load grows it and the returned stream reads from it.
     */
    private byte[] buffer = new byte[64];

    private RecordStorage(RmsStorageService storage, String name) {

        super();

        this.storeName = name;
    }

    // lets RmsStorageService create its stores despite the private constructor
    RecordStorage(RmsStorageService storage, String name, byte marker) {
        this(storage, name);
    }

    /**
     * Opens the named store when none is held or the held one was closed; the true flag creates
     * the store if it is absent. Any failure becomes an Error carrying the store name and code
     * 50000.
     */
    private RecordStore openStore() throws Error {

        if (this.store == null || this.closed) {

            try {

                this.store = RecordStore.openRecordStore(this.storeName, true);

                this.closed = false;

            } catch (Exception e) {

                RmsStorageService.getLogger();
                new StringBuffer("openRecordStore(").append(this.storeName)
                        .append(")").toString();

                throw new Error(
                        "datastorage.error.open" + ": " + this.storeName,
                        50000);
            }
        }

        return this.store;
    }

    /**
     * Does nothing when no store is held; a RecordStoreException becomes an Error with code 50000.
     */
    private void closeStore() throws Error {

        if (this.store != null) {
            try {
                this.closed = true;
                this.store.closeRecordStore();
            } catch (RecordStoreException e) {
                RmsStorageService.getLogger();
                new StringBuffer().append(this.storeName)
                        .append("() RecordStoreException").toString();
                throw new Error("datastorage.error.close.store",
                        50000);
            }
        }
    }

    /**
     * Writes the given data as the single record of the store.
     */
    public final void save(byte[] pDataOut) throws Error {
        RecordStore recordStore = openStore();
        try {
            // An empty store gets an empty record added first; otherwise the first enumerated
            // record is reused, so save never adds a second record.
            if (recordStore.getNumRecords() == 0) {
                this.recordId = recordStore.addRecord(null, 0, 0);
                RmsStorageService.getLogger();
                new StringBuffer().append(this.storeName)
                        .append(" was created with locales at recId: ")
                        .append(this.recordId).toString();
            } else {
                this.recordId = recordStore.enumerateRecords(null, null, false)
                        .nextRecordId();
                RmsStorageService.getLogger();
                new StringBuffer().append(this.storeName)
                        .append(" was loaded with locales at recId: ")
                        .append(this.recordId).toString();
            }
            // Overwrites the whole record with pDataOut.
            recordStore.setRecord(this.recordId, pDataOut, 0, pDataOut.length);

        } catch (InvalidRecordIDException e) {
            
            // The specific RMS exceptions are caught before RecordStoreException; each maps to its
            // own Error message, all with code 50000.
            RmsStorageService.getLogger();
            new StringBuffer().append(this.storeName)
                    .append("() InvalidRecordIDException").toString();
            throw new Error("Internal error. IvalidRecordID in " + this.storeName,
                    50000);
        } catch (RecordStoreFullException e) {
            
            RmsStorageService.getLogger();
            new StringBuffer().append(this.storeName)
                    .append("() RecordStoreFullException").toString();
            throw new Error("datastorage.error.save" + "datastorage.error.full",
                    50000);
        } catch (RecordStoreNotFoundException e) {
            
            RmsStorageService.getLogger();
            new StringBuffer().append(this.storeName)
                    .append("() RecordStoreNotFoundException").toString();
            throw new Error("Internal error. RecordStoreNotFound in "
                    + this.storeName, 50000);
        } catch (RecordStoreNotOpenException e) {
            
            RmsStorageService.getLogger();
            new StringBuffer().append(this.storeName)
                    .append("() RecordStoreNotOpenException").toString();
            throw new Error("Internal error. RecordStoreNotOpen in "
                    + this.storeName, 50000);
        } catch (RecordStoreException e) {
            
            RmsStorageService.getLogger();
            new StringBuffer().append(this.storeName)
                    .append("() RecordStoreException").toString();
            throw new Error("datastorage.error.save", 50000);
        } finally {
            // Runs on success and on failure, so every save ends with the store closed.
            closeStore();
        }
    }

    /*
     * Loads the stored record into a stream, or returns null when there is
     * no data
     */
    public final DataInputStream load() throws Error {

        // The stream wraps the buffer before the read, and getRecord then fills that same array.
        DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(
                this.buffer));

        RecordStore recordStore = openStore();

        try {
            // If there are no records in the dataStore, then there is no
            // data to load and return null
            if (recordStore.getNumRecords() == 0) {
                RmsStorageService.getLogger();
                new StringBuffer().append(this.storeName)
                        .append(": No data in recordStore").toString();
                // This return happens inside try, so the finally block still closes the store.
                return null;
            } else {
                // This is a simple dataStore with only one record to hold
                // that serialized data
                this.recordId = recordStore.enumerateRecords(null, null, false)
                        .nextRecordId();
                RmsStorageService.getLogger();
                new StringBuffer().append(this.storeName)
                        .append("store loaded at recId: ")
                        .append(this.recordId).toString();
            }

            int size = recordStore.getRecordSize(this.recordId);

            // A zero-length record is also treated as no data.
            if (size == 0) {
                return null;
            }

            // Grows with 16 bytes of headroom, e.g. a 100-byte record gives a 116-byte buffer that
            // is kept for later loads, and the stream is rebuilt around the new array.
            if (size > this.buffer.length) {
                this.buffer = new byte[size + 16];
                dataIn = new DataInputStream(new ByteArrayInputStream(
                        this.buffer));
            }

            recordStore.getRecord(this.recordId, this.buffer, 0);

            // Rewinds the stream to the start of the buffer. The stream spans the whole buffer,
            // not just the record, and a later load overwrites the same array.
            dataIn.reset();

        } catch (InvalidRecordIDException e) {
            RmsStorageService.getLogger();
            new StringBuffer().append(this.storeName)
                    .append("() InvalidRecordIDException").toString();
            throw new Error("Internal error. IvalidRecordID in "
                    + this.storeName, 50000);
        } catch (RecordStoreException e) {
            RmsStorageService.getLogger();
            new StringBuffer().append(this.storeName)
                    .append("() RecordStoreException").toString();
            throw new Error("datastorage.error.save", 50000);
        } catch (IOException e) {
            RmsStorageService.getLogger();
            new StringBuffer().append(this.storeName)
                    .append("() IOException").toString();
            throw new Error(this.storeName + "() " + "datastorage.error.load",
                    50000);
        } finally {
            // Closes the store on every load path, including the error paths.
            closeStore();
        }
        return dataIn;
    }

}
