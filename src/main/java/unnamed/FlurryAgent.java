/*
 * Gathers usage statistics for a MIDlet and posts them over HTTP. onStartApp opens or resumes a
 * session, and logEvent counts named events and keeps a capped set of serialized ones. onPauseApp
 * or onDestroyApp turns the session into a summary report, queues it in pendingReports and saves
 * the queue to a record store. Each new session starts a sender thread (run) that loads saved
 * state once, posts every pending report with device details in one request, and drops those
 * reports after HTTP 200. State shared by the app and sender threads is guarded by the singleton's
 * monitor.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.bluetooth.LocalDevice;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class FlurryAgent implements Runnable {

    /**
     * Endpoint for every POST; onStartApp replaces it when the MIDlet defines the statistics URL
     * property.
     */
    private static String serverUrl = "http://data.flurry.com/aap.do";
    /**
     * Used in place of a null parameter table, so recordEvent can serialize an event with zero
     * parameters.
     */
    private static final Hashtable emptyParams = new Hashtable();
    private static final FlurryAgent instance = new FlurryAgent();
    /**
     * 300000 ms is five minutes; a restart within this time after a pause resumes the old session.
     */
    private static long sessionTimeout = 300000L;
    private static long lastReportTime = 0L;
    private static boolean useBluetooth = true;
    private static boolean eventsEnabled = true;

    /**
     * True between a start and the next pause or destroy; it makes repeated start and close calls
     * do nothing.
     */
    private boolean started = false;
    /**
     * Set once saved or fresh state is in place; volatile because closeSession reads it outside
     * the lock while the sender thread sets it.
     */
    private volatile boolean initialized = false;
    /**
     * Lets only one sender thread post at a time, since every new session starts another thread.
     */
    private volatile boolean sending = false;
    private String apiKey;
    private String appVersion;
    /**
     * Time of the last pause, or 0 when the next start must open a new session.
     */
    private long pausedAt;
    private String agentId;
    /**
     * True once a post has got HTTP 200; it is persisted, and it switches device info from the
     * full list to model and platform only.
     */
    private boolean sent;
    /**
     * Set to the session start when no saved state is loaded, then persisted and sent with every
     * request.
     */
    private long reportStartTime;
    /**
     * Serialized session summaries awaiting delivery, oldest first; null until the sender thread
     * has loaded or created state.
     */
    private Vector pendingReports;
    /**
     * Snapshot of the reports written into the request in flight, so a success removes just those
     * and not summaries queued meanwhile.
     */
    private Vector sendingReports;
    private long sessionStart;
    /**
     * -1 while the session is open; set to the elapsed milliseconds when a summary is built.
     */
    private long sessionDuration;
    private String sessionSummary;
    private int errorCount;
    /**
     * Maps an event name to a one-element int array used as a mutable counter, holding at most 100
     * names.
     */
    private Hashtable eventCounts = new Hashtable();
    /**
     * Serialized events for the summary, up to 100 entries and 5000 bytes in total.
     */
    private Vector eventBatches = new Vector();
    /**
     * Cleared when an event is counted but left out of eventBatches; sent with the summary.
     */
    private boolean complete = true;
    /**
     * Byte total of eventBatches. It is pinned at 5000 once an event does not fit, which stops all
     * later batching for the session.
     */
    private int batchBytes = 0;
    /**
     * Entries are Object arrays of a Long and three Strings, as queueSessionSummary reads them.
     */
    private Vector errorLog = new Vector();

    private FlurryAgent() {
    }

    /**
     * A missing MIDlet or key throws before the try, so of the event and lifecycle calls this
     * check is the only failure that reaches the caller.
     */
    public static void onStartApp(final MIDlet midlet, final String apiKey) {
        if (midlet == null || apiKey == null || apiKey.length() == 0) {
            throw new IllegalArgumentException("MIDlet and api key are required");
        }
        try {
            // The report address is a MIDlet setting; the statistics service stays the default.
            final String url = midlet.getAppProperty("Property-Statistics-URL");
            if (url != null) {
                FlurryAgent.serverUrl = url;
            }
            instance.startSession(midlet, apiKey);
        } catch (final Throwable t) {
        }
    }

    public static void onPauseApp() {
        try {
            // true keeps the pause time, so a quick restart can resume this session.
            instance.closeSession(true);
        } catch (final Throwable t) {
        }
    }

    public static void onDestroyApp() {
        try {
            // false clears the pause time, so the next start opens a new session.
            instance.closeSession(false);
        } catch (final Throwable t) {
        }
    }

    public static void logEvent(String event) {
        try {
            // Logs an event without parameters; recordEvent treats the null table as empty.
            instance.recordEvent(event, null);
        } catch (final Throwable t) {
        }
    }

    public static void enableLogging(final boolean enabled) {
        // Locked on the instance so the change is seen by recordEvent, which runs under the same
        // monitor.
        synchronized (instance) {
            FlurryAgent.eventsEnabled = enabled;
        }
    }

    /**
     * Starting again while already started does nothing. With sessionTimeout at 300000 ms, a start
     * more than five minutes after the last pause begins a new session and launches the sender
     * thread. Because pausedAt is 0 at first, after onDestroyApp and after a pause that came
     * before the sender thread had loaded its state, such starts always count as new.
     */
    private synchronized void startSession(final MIDlet midlet, final String apiKey) {
        if (!this.started) {
            this.started = true;
            this.apiKey = apiKey;
            // The version is read only while it is unset, falling back to Unknown when the MIDlet
            // does not declare it.
            if (this.appVersion == null) {
                final String v;
                this.appVersion = ((v = midlet.getAppProperty("MIDlet-Version")) != null) ? v : "Unknown";
            }
            final long currentTimeMillis;
            // Example: paused at 1000000 and restarted at 1200000, the 200000 ms gap is within the
            // timeout, so the else branch resumes.
            if ((currentTimeMillis = System.currentTimeMillis()) - this.pausedAt > FlurryAgent.sessionTimeout) {
                this.sessionStart = currentTimeMillis;
                this.sessionDuration = -1L;
                this.sessionSummary = "";
                this.eventCounts.clear();
                this.eventBatches.removeAllElements();
                this.complete = true;
                this.batchBytes = 0;
                this.errorCount = 0;
                this.errorLog.removeAllElements();
                // The new sender thread loads saved state if needed and posts whatever is pending,
                // including any summary queued by the last close.
                new Thread(this).start();
            } else {
                // resumed within the timeout: drop the summary queued when the session was closed
                this.pendingReports.removeElementAt(this.pendingReports.size() - 1);
            }
        }
    }

    private synchronized void recordEvent(final String s, final Hashtable hashtable) {
        final String truncate;
        // Names are cut to 255 characters; a null or empty name is dropped entirely, neither
        // counted nor stored.
        if ((truncate = truncate(s)).length() == 0) {
            return;
        }
        final int[] count;
        // Known names always count up; a new name is counted only while fewer than 100 names are
        // tracked, and is otherwise skipped.
        if ((count = (int[]) this.eventCounts.get(truncate)) == null) {
            if (this.eventCounts.size() < 100) {
                this.eventCounts.put(truncate, new int[] { 1 });
            }
        }
        else {
            count[0]++;
        }
        // The serialized copy is kept only when logging is enabled and the caps of 100 events and
        // 5000 bytes are not reached; otherwise complete is cleared.
        if (FlurryAgent.eventsEnabled && this.eventBatches.size() < 100 && this.batchBytes < 5000) {
            final Hashtable params = (hashtable == null) ? FlurryAgent.emptyParams : hashtable;
            // More than 10 parameters leaves the event counted but not stored, with complete
            // unchanged.
            if (params.size() <= 10) {
                final byte[] serializeEvent;
                // Example: with batchBytes at 4900, a 150-byte event would reach 5050, so it is
                // dropped and batchBytes jumps to 5000, closing the batch to all later events.
                if ((serializeEvent = serializeEvent(truncate, params)).length + this.batchBytes <= 5000) {
                    this.eventBatches.addElement(serializeEvent);
                    this.batchBytes += serializeEvent.length;
                    return;
                }
                this.batchBytes = 5000;
                this.complete = false;
            }
        }
        else {
            this.complete = false;
        }
    }

    /**
     * Layout is the UTF name, a short parameter count, then UTF key and value pairs, each string
     * cut to 255 characters.
     */
    private static byte[] serializeEvent(final String eventName, final Hashtable hashtable) {
        try {
            final ByteArrayOutputStream byteArrayOutputStream;
            final DataOutputStream dataOutputStream;
            (dataOutputStream = new DataOutputStream(byteArrayOutputStream = new ByteArrayOutputStream())).writeUTF(eventName);
            dataOutputStream.writeShort(hashtable.size());
            final Enumeration keys = hashtable.keys();
            while (keys.hasMoreElements()) {
                String key;
                String value;
                try {
                    key = (String)keys.nextElement();
                    value = (String)hashtable.get(key);
                }
                catch (final ClassCastException ex) {
                    value = (key = "");
                }
                dataOutputStream.writeUTF(truncate(key));
                dataOutputStream.writeUTF(truncate(value));
            }
            dataOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        }
        catch (final IOException ex) {
            return new byte[0];
        }
    }

    /**
     * Tries sources in order and tags the result with its source. First comes the first IMEI-style
     * property of at least 8 characters, then the Bluetooth address, then IMSI, and finally the
     * current time in hex.
     */
    private static String getDeviceId() {
        final Enumeration splitList = splitList("IMEI,phone.imei,com.nokia.IMEI,com.nokia.mid.imei,com.sonyericsson.imei,com.motorola.IMEI,com.samsung.imei,com.siemens.imei,");
        while (splitList.hasMoreElements()) {
            final String property;
            if ((property = System.getProperty((String)splitList.nextElement())) != null && property.length() >= 8) {
                return "IMEI" + property;
            }
        }
        // The class check comes first, so devices without the Bluetooth API skip the call; one
        // fixed address and anything shorter than 8 characters are ignored.
        if (FlurryAgent.useBluetooth && isClassAvailable("javax.bluetooth.LocalDevice")) {
            try {
                final String bluetoothAddress;
                if ((bluetoothAddress = LocalDevice.getLocalDevice().getBluetoothAddress()) != null && bluetoothAddress.length() >= 8 && !bluetoothAddress.equals("012345678900")) {
                    return "BT" + bluetoothAddress;
                }
            }
            catch (final Exception ex) {}
            catch (final Throwable t) {}
        }
        final String imsi;
        if ((imsi = System.getProperty("IMSI")) != null && imsi.length() >= 8) {
            return "IMSI" + imsi;
        }
        // Fallback example: a time of 255 ms gives IDff.
        return "ID" + Long.toString(System.currentTimeMillis(), 16);
    }

    /**
     * Adds the name followed by its value, or nothing when the property is unset or empty, so the
     * vector holds whole pairs.
     */
    private static void addProperty(final Vector vector, final String s) {
        final String property;
        if ((property = System.getProperty(s)) != null && property.length() > 0) {
            vector.addElement(s);
            vector.addElement(property);
        }
    }

    /**
     * Returns alternating names and values. Before the first successful post it lists total
     * memory, free store space, a long list of system properties and whether each listed class
     * loads; after that, only model and platform.
     */
    private Vector collectDeviceInfo() {
        final Vector<String> vector = new Vector<String>();
        if (this.sent) {
            addProperty(vector, "device.model");
            addProperty(vector, "microedition.platform");
        }
        else {
            vector.addElement("runtime.total.memory");
            vector.addElement(Long.toString(Runtime.getRuntime().totalMemory()));
            vector.addElement("storage.available");
            vector.addElement(Integer.toString(getAvailableStoreSize()));
            final Enumeration properties = splitList("audio.encodings,bluetooth.api.version,CellID,CHAPI-Version,com.nokia.mid.cellid,com.nokia.mid.countrycode,com.nokia.mid.networkid,com.nokia.network.access,com.sonyericsson.net.cellid,com.sonyericsson.net.lac,com.sonyericsson.net.mcc,commports.maxbaudrate,default.timezone,device.model,device.software.version,fileconn.dir.memorycard,fileconn.dir.memorycard.name,fileconn.dir.photos,fileconn.dir.photos.name,fileconn.dir.private,fileconn.dir.tones,fileconn.dir.tones.name,fileconn.dir.videos,fileconn.dir.videos.name,IMEI,IMSI,microedition.chapi.version,microedition.commports,microedition.configuration,microedition.encoding,microedition.global.version,microedition.hostname,microedition.io.file.FileConnection.version,microedition.jtwi.version,microedition.locale,microedition.location.version,microedition.m3g.version,microedition.media.version,microedition.pim.version,microedition.platform,microedition.profiles,microedition.sip.version,microedition.smartcardslots,microedition.timezone,MSISDN,phone.cid,streamable.contents,supports.audio.capture,supports.mixing,supports.recording,supports.video.capture,video.encodings,video.snapshot.encodings,wireless.messaging.sms.smsc,wireless.messaging.mms.mmsc,");
            while (properties.hasMoreElements()) {
                addProperty(vector, (String)properties.nextElement());
            }
            final Enumeration classNames = splitList("javax.bluetooth.LocalDevice,javax.microedition.content.ContentHandler,javax.microedition.global.ResourceManager,javax.microedition.io.SocketConnection,javax.microedition.io.file.FileConnection,javax.microedition.location.Location,javax.microedition.media.control.VideoControl,javax.microedition.media.control.RecordControl,javax.microedition.payment.TransactionModule,javax.microedition.pim.PIM,javax.microedition.sip.SipConnection,javax.microedition.sip.SipServerConnection,javax.obex.Operation,javax.wireless.messaging.MessageConnection,javax.wireless.messaging.TextMessage,javax.wireless.messaging.MultipartMessage,");
            while (classNames.hasMoreElements()) {
                final String s;
                vector.addElement(s = (String)classNames.nextElement());
                vector.addElement(isClassAvailable(s) ? "true" : "false");
            }
        }
        return vector;
    }

    /**
     * Any throwable while loading, including linkage errors, counts as absent.
     */
    private static boolean isClassAvailable(final String name) {
        try {
            Class.forName(name);
            return true;
        }
        catch (final ClassNotFoundException ex) {}
        catch (final Exception ex) {}
        catch (final java.lang.Error error) {}
        catch (final Throwable t) {}
        return false;
    }

    /**
     * Builds the request body: three fixed shorts, the time, key, version, agent id, both start
     * times, device info pairs, then the pending reports as raw bytes. Holding the lock keeps the
     * queue and the sendingReports snapshot identical to what is written.
     */
    private synchronized byte[] serializeSession() throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream;
        final DataOutputStream dataOutputStream;
        (dataOutputStream = new DataOutputStream(byteArrayOutputStream = new ByteArrayOutputStream())).writeShort(5);
        dataOutputStream.writeShort(5);
        dataOutputStream.writeShort(8);
        dataOutputStream.writeLong(System.currentTimeMillis());
        dataOutputStream.writeUTF(this.apiKey);
        dataOutputStream.writeUTF(this.appVersion);
        dataOutputStream.writeUTF(this.agentId);
        dataOutputStream.writeLong(this.reportStartTime);
        dataOutputStream.writeLong(this.sessionStart);
        final Vector collectDeviceInfo;
        // The count is of pairs, because the vector alternates names and values.
        dataOutputStream.writeShort((collectDeviceInfo = this.collectDeviceInfo()).size() / 2);
        final Enumeration elements = collectDeviceInfo.elements();
        while (elements.hasMoreElements()) {
            dataOutputStream.writeUTF((String)elements.nextElement());
        }
        final int size;
        // After this count the reports follow with no length prefixes.
        dataOutputStream.writeShort(size = this.pendingReports.size());
        this.sendingReports = new Vector(size);
        final Enumeration reports = this.pendingReports.elements();
        while (reports.hasMoreElements()) {
            final byte[] report;
            dataOutputStream.write(report = (byte[])reports.nextElement());
            this.sendingReports.addElement(report);
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Posts the body and returns true only on HTTP 200. Any other code leaves the queue untouched
     * for a later thread, and the connection is closed in every case.
     */
    private boolean sendReport(final byte[] content) throws IOException {
        boolean delivered = false;
        final HttpConnection connection = (HttpConnection)Connector.open(FlurryAgent.serverUrl, Connector.WRITE, true);
        try {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestProperty("Content-Length", Integer.toString(content.length));
            connection.setRequestProperty("Connection", "close");
            final OutputStream openOutputStream;
            (openOutputStream = connection.openOutputStream()).write(content);
            openOutputStream.flush();
            openOutputStream.close();
            final int responseCode = connection.getResponseCode();
            // The lock is taken only after the response arrives, so app threads can keep queuing
            // during network I/O.
            synchronized (this) {
                if (responseCode == HttpConnection.HTTP_OK) {
                    this.sent = true;
                    final Enumeration<?> elements = this.sendingReports.elements();
                    while (elements.hasMoreElements()) {
                        // removeElement matches by equals, which for arrays is identity, so only
                        // these exact reports are removed.
                        this.pendingReports.removeElement(elements.nextElement());
                    }
                    delivered = true;
                }
                this.sendingReports = null;
            }
        }
        finally {
            connection.close();
        }
        return delivered;
    }

    /**
     * Reads what buildStoreRecord wrote after the marker. A format number below 2 or a different
     * API key returns without setting initialized, so run falls back to fresh state and a new
     * agent id.
     */
    private synchronized void restoreState(final DataInputStream dataInputStream) throws IOException {
        if (dataInputStream.readUnsignedShort() < 2) {
            return;
        }
        final String storedKey;
        if ((storedKey = dataInputStream.readUTF()).equals(this.apiKey)) {
            this.agentId = dataInputStream.readUTF();
            this.sent = dataInputStream.readBoolean();
            this.reportStartTime = dataInputStream.readLong();
            this.pendingReports = new Vector();
            int length;
            while ((length = dataInputStream.readUnsignedShort()) != 0) {
                final byte[] report = new byte[length];
                dataInputStream.readFully(report);
                // The record lists reports newest first; inserting each at the front restores
                // oldest first, e.g. stored B then A becomes [A, B].
                this.pendingReports.insertElementAt(report, 0);
            }
            this.initialized = true;
        }
    }

    /**
     * Record layout: marker, format 2, key, agent id, sent flag, report start time,
     * length-prefixed reports and a zero-length terminator, all within 16384 bytes.
     */
    private synchronized byte[] buildStoreRecord() throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream;
        final DataOutputStream dataOutputStream;
        // 46586 marks a record written by this agent
        (dataOutputStream = new DataOutputStream(byteArrayOutputStream = new ByteArrayOutputStream(16384))).writeShort(46586);
        dataOutputStream.writeShort(2);
        dataOutputStream.writeUTF(this.apiKey);
        dataOutputStream.writeUTF(this.agentId);
        dataOutputStream.writeBoolean(this.sent);
        dataOutputStream.writeLong(this.reportStartTime);
        // newest reports first, as many as fit into the record
        for (int i = this.pendingReports.size() - 1; i >= 0; --i) {
            final byte[] report = (byte[])this.pendingReports.elementAt(i);
            final int length;
            // The 4 counts the length prefix written before the report and the 0 terminator.
            if ((length = report.length) + byteArrayOutputStream.size() + 4 > 16384) {
                // Example: at 16000 bytes written, a 400-byte report needs 16404, so it and every
                // older report are left out of the saved record.
                break;
            }
            dataOutputStream.writeShort(length);
            dataOutputStream.write(report);
        }
        dataOutputStream.writeShort(0);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Writes the record, padded with zeros to 16384 bytes, into the store, adding it when the
     * store is empty.
     */
    private void saveToStore() throws IOException, RecordStoreException {
        final byte[] array = this.buildStoreRecord();
        // the record always has the full fixed size
        final byte[] record = new byte[16384];
        System.arraycopy(array, 0, record, 0, array.length);
        final RecordStore openRecordStore = RecordStore.openRecordStore("flurry.sdk.agent", true);
        try {
            if (openRecordStore.getNumRecords() == 0) {
                openRecordStore.addRecord(record, 0, record.length);
            }
            else {
                // The agent keeps a single record, replaced in place under id 1.
                openRecordStore.setRecord(1, record, 0, record.length);
            }
        }
        finally {
            openRecordStore.closeRecordStore();
        }
    }

    /**
     * Returns the store's free bytes, or 0 when the store cannot be opened or queried.
     */
    private static int getAvailableStoreSize() {
        int sizeAvailable = 0;
        try {
            final RecordStore openRecordStore = RecordStore.openRecordStore("flurry.sdk.agent", true);
            sizeAvailable = openRecordStore.getSizeAvailable();
            openRecordStore.closeRecordStore();
        }
        catch (final RecordStoreException ex) {}
        return sizeAvailable;
    }

    /**
     * Turns the current session into one summary report appended to pendingReports: version,
     * start, duration, summary text, counts per name, stored events, the complete flag and the
     * error entries. Locked so recordEvent cannot change the tables mid-write.
     */
    private synchronized void queueSessionSummary() throws IOException {
        this.sessionDuration = System.currentTimeMillis() - this.sessionStart;
        final ByteArrayOutputStream byteArrayOutputStream;
        final DataOutputStream dataOutputStream;
        (dataOutputStream = new DataOutputStream(byteArrayOutputStream = new ByteArrayOutputStream())).writeUTF(this.appVersion);
        dataOutputStream.writeLong(this.sessionStart);
        dataOutputStream.writeLong(this.sessionDuration);
        dataOutputStream.writeUTF(this.sessionSummary);
        dataOutputStream.writeBoolean(false);
        dataOutputStream.writeShort(this.eventCounts.size());
        final Enumeration keys = this.eventCounts.keys();
        while (keys.hasMoreElements()) {
            final String s;
            dataOutputStream.writeUTF(s = (String)keys.nextElement());
            dataOutputStream.writeInt(((int[])this.eventCounts.get(s))[0]);
        }
        dataOutputStream.writeShort(this.eventBatches.size());
        final Enumeration batches = this.eventBatches.elements();
        while (batches.hasMoreElements()) {
            // Each event is already self-delimited by its parameter count and UTF lengths, so none
            // gets a length prefix.
            dataOutputStream.write((byte[])batches.nextElement());
        }
        dataOutputStream.writeBoolean(this.complete);
        dataOutputStream.writeInt(0);
        dataOutputStream.writeShort(this.errorLog.size());
        final Enumeration errors = this.errorLog.elements();
        while (errors.hasMoreElements()) {
            final Object[] entry = (Object[])errors.nextElement();
            dataOutputStream.writeLong((Long)entry[0]);
            dataOutputStream.writeUTF((String)entry[1]);
            dataOutputStream.writeUTF((String)entry[2]);
            dataOutputStream.writeUTF((String)entry[3]);
        }
        this.pendingReports.addElement(byteArrayOutputStream.toByteArray());
    }

    /**
     * Sender thread body: it loads saved state once per agent, then, if no other thread is
     * posting, sends all pending reports and saves the shortened queue on success. Every failure
     * is swallowed.
     */
    public final void run() {
        boolean shouldSend = false;
        try {
            if (!this.initialized) {
                try {
                    byte[] record = null;
                    final RecordStore openRecordStore = RecordStore.openRecordStore("flurry.sdk.agent", true);
                    try {
                        if (openRecordStore.getNumRecords() > 0) {
                            record = openRecordStore.getRecord(1);
                        }
                    }
                    finally {
                        openRecordStore.closeRecordStore();
                    }
                    // A record without the marker is treated as unusable, so the whole store is
                    // deleted.
                    if (record != null) {
                        final DataInputStream dataInputStream;
                        if ((dataInputStream = new DataInputStream(new ByteArrayInputStream(record))).readUnsignedShort() == 46586) {
                            this.restoreState(dataInputStream);
                        }
                        else {
                            RecordStore.deleteRecordStore("flurry.sdk.agent");
                        }
                    }
                }
                catch (final Throwable t) {}
                // Fresh state when nothing was loaded; initialized is set last, so closeSession
                // never sees it true without a queue.
                if (!this.initialized) {
                    synchronized (this) {
                        this.sent = false;
                        this.reportStartTime = this.sessionStart;
                        this.agentId = getDeviceId();
                        this.pendingReports = new Vector();
                        this.initialized = true;
                    }
                }
            }
            // Checking and setting sending under the lock means two sender threads cannot both
            // post.
            synchronized (this) {
                if (!this.sending) {
                    shouldSend = (this.sending = true);
                }
            }
            if (shouldSend) {
                if (this.sendReport(this.serializeSession())) {
                    // Saved only after success, since that is when the queue shrank; a failure
                    // leaves the stored record as it was.
                    this.saveToStore();
                }
            }
        }
        catch (final Throwable t) {}
        finally {
            // Only the thread that set the flag clears it, so a thread that skipped sending cannot
            // release another's claim.
            if (shouldSend) {
                this.sending = false;
            }
        }
    }

    /**
     * Only the first call after a start acts. Keeping the pause time lets a quick restart continue
     * the session, while 0 forces the next start to open a new one. The summary is queued only
     * once initialized, since the sender thread may not have loaded the store yet; a pause before
     * that keeps 0, as no summary is queued for a restart to take back.
     */
    private void closeSession(final boolean rememberPause) throws IOException, RecordStoreException {
        boolean wasStarted = false;
        synchronized (this) {
            if (this.started) {
                wasStarted = true;
                this.started = false;
                this.pausedAt = (rememberPause && this.initialized ? System.currentTimeMillis() : 0L);
            }
        }
        // Without loaded state there is no queue to add the summary to; saving right after queuing
        // keeps the summary in the store across exit.
        if (wasStarted && this.initialized) {
            this.queueSessionSummary();
            this.saveToStore();
        }
    }

    /**
     * Splits on commas, keeping only items followed by a comma; text after the last comma is
     * dropped, which is why each list ends with one. Example: a,b, gives a and b.
     */
    private static Enumeration splitList(final String s) {
        final Vector<String> vector = new Vector<String>();
        int n;
        for (int i = 0; (n = s.indexOf(',', i)) >= 0; i = n + 1) {
            vector.addElement(s.substring(i, n));
        }
        return vector.elements();
    }

    /**
     * Null becomes empty, and longer strings keep their first 255 characters, e.g. 300 characters
     * become 255.
     */
    private static String truncate(final String s) {
        if (s == null) {
            return "";
        }
        if (s.length() <= 255) {
            return s;
        }
        return s.substring(0, 255);
    }
}
