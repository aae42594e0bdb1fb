/*
 * Builds a delayed one-time work request and, when it runs, turns its input into an XML document
 * whose encoded string form becomes the worker's output. buildRequest$68fec834 stores a Document
 * plus three strings read reflectively from the given context in the input Data. doWork reads that
 * input and picks a source: a non-empty Document is narrowed through the dataPath selection into a
 * fresh document, otherwise a small document is assembled from the input strings. The result is
 * passed to a reflectively resolved static method, and its returned string goes out under
 * "carbon_xml_data". Reflective methods are looked up once and kept in ReflectionCache.methodCache
 * under fixed integer keys, which every method here shares.
 */
package com.velvetec.provider.carbon.implworker.worker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.client.ReflectionCache;
import com.velvetec.internal.IndexHolder;
import com.velvetec.internal.XmlPathNode;
import com.velvetec.platform.workmanager.OneTimeWorkRequest;
import com.velvetec.platform.workmanager.Worker;
import com.velvetec.internal.Data;
import com.velvetec.internal.WorkerParameters;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Worker whose input is produced by its own static request builder, so the keys written there and
 * read in doWork and buildDocument must stay in step.
 */
public class CreateCarbonGeoPackageWorker extends Worker {
    /**
     * Shared character table that decodeString slices; each char is XOR-ed with a constant before
     * use.
     */
    private static char[] encodedChars = {};
    /**
     * workCounter and workStep are rotated by the methods below with "% 128", which keeps their
     * stored values between 0 and 127 for non-negative sums.
     */
    private static int workCounter = 0;
    private static int workStep = 1;
    /**
     * Selection tree rooted at /data, with nested child paths under operator_app and
     * custom_fields; transformDocument hands it the source document and an XPath to pick the node
     * that is copied.
     */
    private final XmlPathNode dataPath = new XmlPathNode("/data", Arrays.asList(new XmlPathNode("/data/initial_req", null), new XmlPathNode("/data/akey", null), new XmlPathNode("/data/token", null), new XmlPathNode("/data/session_id", null), new XmlPathNode("/data/os", null), new XmlPathNode("/data/operator_app", Arrays.asList(new XmlPathNode("/data/operator_app/permissions", null))), new XmlPathNode("/data/geolocation_timeout", null), new XmlPathNode("/data/uname", null), new XmlPathNode("/data/reason", null), new XmlPathNode("/data/cell_ip", null), new XmlPathNode("/data/sdk", null), new XmlPathNode("/data/custom_fields", Arrays.asList(new XmlPathNode("/data/custom_fields/custom_field", null))), new XmlPathNode("/data/device_connection_type", null), new XmlPathNode("/data/wifi", null), new XmlPathNode("/data/gps", null), new XmlPathNode("", null)));
    /**
     * decodeCounter and decodeStep play the same rotating role for decodeString as workCounter and
     * workStep do for the worker methods.
     */
    private static int decodeCounter = 0;
    private static int decodeStep = 1;

    public CreateCarbonGeoPackageWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    /**
     * The Document goes into the input Data as an object, and three key/value pairs come from
     * methods invoked on context, so context must be an object that has those methods. delayMillis
     * is applied in milliseconds before the work may start.
     */
    public static OneTimeWorkRequest buildRequest$68fec834(Document document, Object context, long delayMillis) {
        try {
            // Stored under "carbon_document", the exact key doWork reads back with getObject.
            Data.Builder builder = new Data.Builder().put("carbon_document", document);
            int[] data2 = new int[0];
            Object[] objArr = new Object[1];
            // The key is decoded into objArr[0], then interned so equal keys share one String
            // instance.
            decodeString("", data2, true, objArr);
            String key = ((String) objArr[0]).intern();
            String value;
            try {
                // A cache hit skips class loading and getMethod; on a miss the method is resolved
                // through ReflectionCache.loadClass with computed arguments and stored under the
                // same key for later calls.
                Object method = ReflectionCache.methodCache.get(-1050654600);
                if (method == null) {
                    int classId = KeyEvent.keyCodeFromString("") + 37;
                    float length = PointF.length(0.0F, 0.0F);
                    method = ((Class<?>) ReflectionCache.loadClass(classId, 1228 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), (char) (13335 - AndroidCharacter.getMirror('0')))).getMethod("getObbDir", null);
                    ReflectionCache.methodCache.put(-1050654600, method);
                }
                // Invoked on context with no arguments, and the result is cast to String, so a
                // different return type fails here with a ClassCastException.
                value = (String) ((Method) method).invoke(context, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Each of the three values is written under its own decoded key before the request is
            // built.
            builder.putString(key, value);
            {
                int[] data3 = new int[0];
                Object[] objArr2 = new Object[1];
                decodeString("", data3, true, objArr2);
                String key2 = ((String) objArr2[0]).intern();
                String value2;
                try {
                    Object method = ReflectionCache.methodCache.get(943776315);
                    if (method == null) {
                        method = ((Class<?>) ReflectionCache.loadClass(TextUtils.indexOf("", '0', 0) + 38, 1228 - TextUtils.indexOf("", "", 0), (char) (13286 - TextUtils.indexOf("", '0')))).getMethod("setOnFocusChangeListener", null);
                        ReflectionCache.methodCache.put(943776315, method);
                    }
                    value2 = (String) ((Method) method).invoke(context, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                builder.putString(key2, value2);
            }
            {
                int[] data4 = new int[0];
                Object[] objArr3 = new Object[1];
                decodeString("", data4, true, objArr3);
                String key3 = ((String) objArr3[0]).intern();
                String value3;
                try {
                    Object method = ReflectionCache.methodCache.get(429456834);
                    if (method == null) {
                        int classId = 37 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        method = ((Class<?>) ReflectionCache.loadClass(classId, (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1229, (char) (-16763929 - Color.rgb(0, 0, 0)))).getMethod("ResultCallback", null);
                        ReflectionCache.methodCache.put(429456834, method);
                    }
                    value3 = (String) ((Method) method).invoke(context, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                builder.putString(key3, value3);
            }
            // The request names this class, carries a fixed tag, and uses the assembled Data as
            // input together with the initial delay.
            OneTimeWorkRequest request = (OneTimeWorkRequest) new OneTimeWorkRequest.Builder(CreateCarbonGeoPackageWorker.class).addTag("CreateCarbonGeoPackageWorker").setInputData(builder.build()).setInitialDelay(delayMillis, TimeUnit.MILLISECONDS).build();
            int i = workCounter + 111;
            workStep = i % 128;
            int i2 = i % 2;
            return request;
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves through sneakyThrow unchanged, so callers may
            // receive exceptions this signature does not declare.
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.velvetec.workmanager.Worker
    public Worker.Result doWork() {
        try {
            try {
                Object[] logArgs = {"CreateGeoPackageWorker doWork"};
                // Logs the start of the work through a static method that takes a single String,
                // resolved and cached like every other reflective call here.
                Object method = ReflectionCache.methodCache.get(1175808230);
                if (method == null) {
                    method = ((Class<?>) ReflectionCache.loadClass(43 - KeyEvent.getDeadChar(0, 0), 5790 - KeyEvent.normalizeMetaState(0), (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))).getMethod("isNeedRetry", String.class);
                    ReflectionCache.methodCache.put(1175808230, method);
                }
                ((Method) method).invoke(null, logArgs);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Input is read once, and every branch below works from this Data instance.
            Data data = getInputData();
            Data.Builder builder = new Data.Builder();
            // Set before any processing so the output always contains the key; it stays empty
            // unless a non-empty encoded string replaces it.
            builder.putString("carbon_xml_data", "");
            try {
                // With no Data the document is null; otherwise whatever object sits under
                // "carbon_document" is cast to Document, and null if absent.
                Document document = data == null ? null : (Document) data.getObject("carbon_document");
                if (document != null) {
                    int i = workCounter + 43;
                    workStep = i % 128;
                    int i2 = i % 2;
                }
                Document dataDocument;
                // Order of choice: a Document with children is transformed; failing that, when
                // Data exists, a new document is built from its strings. For example, a Document
                // with no children but Data present goes to buildDocument.
                if (document != null && document.hasChildNodes()) {
                    dataDocument = transformDocument(document);
                } else if (data != null) {
                    dataDocument = buildDocument(data);
                } else {
                    // Reached only when data is null, in which case document is also null, so
                    // dataDocument is null and the encoding step is skipped.
                    dataDocument = document;
                }
                if (dataDocument != null) {
                    int i = workCounter + 101;
                    workStep = i % 128;
                    int i2 = i % 2;
                    String carbonBase64XmlData;
                    try {
                        Object[] objArr = {dataDocument};
                        // Resolves a static method taking a Document and returning a String; its
                        // result is the encoded XML text.
                        Object method = ReflectionCache.methodCache.get(-2030429900);
                        if (method == null) {
                            method = ((Class<?>) ReflectionCache.loadClass(51 - View.resolveSize(0, 0), KeyEvent.normalizeMetaState(0) + 6371, (char) TextUtils.getOffsetAfter("", 0))).getMethod("ResultCallback", Document.class);
                            ReflectionCache.methodCache.put(-2030429900, method);
                        }
                        carbonBase64XmlData = (String) ((Method) method).invoke(null, objArr);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // An empty or null result leaves the empty default in place rather than
                    // overwriting it.
                    if (!TextUtils.isEmpty(carbonBase64XmlData)) {
                        builder.putString("carbon_xml_data", carbonBase64XmlData);
                    }
                }
            } catch (Exception ex) {
                // The exception message is wrapped in an array that serves as the format arguments
                // for the log call below.
                Object[] objArr2 = {ex.getMessage()};
                try {
                    // Logs the exception, a message with a {0} placeholder, and the arguments.
                    // Because the exception is caught here, the worker still proceeds to build its
                    // result.
                    Object[] logArgs = {ex, "Can not close the writer when transform the XML data for engine request. Details: {0}", objArr2};
                    Object method = ReflectionCache.methodCache.get(832676477);
                    if (method == null) {
                        float length = PointF.length(0.0F, 0.0F);
                        method = ((Class<?>) ReflectionCache.loadClass((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 43, 5790 - Color.red(0), (char) View.getDefaultSize(0, 0))).getMethod("bindIsolatedService", Throwable.class, String.class, Object[].class);
                        ReflectionCache.methodCache.put(832676477, method);
                    }
                    ((Method) method).invoke(null, logArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // The result is built from the output Data, carrying either the encoded string or the
            // empty default.
            Worker.Result result = Worker.Result.success(builder.build());
            int i = workStep + 55;
            workCounter = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a document with one root element holding an attribute and two child elements, all
     * named by decoded strings. Values come from three strings read from data: the third fills the
     * attribute, the first and second fill the children's text.
     */
    private static Document buildDocument(Data data) throws ParserConfigurationException {
        try {
            int i = workStep + 105;
            workCounter = i % 128;
            int i2 = i % 2;
            DocumentBuilder documentBuilder;
            try {
                // Uses the same cache key as transformDocument, so whichever method runs first
                // resolves the DocumentBuilder factory method for both.
                Object method = ReflectionCache.methodCache.get(206004572);
                if (method == null) {
                    method = ((Class<?>) ReflectionCache.loadClass(TextUtils.lastIndexOf("", '0', 0) + 52, KeyEvent.keyCodeFromString("") + 6371, (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16))).getMethod("setX", null);
                    ReflectionCache.methodCache.put(206004572, method);
                }
                documentBuilder = (DocumentBuilder) ((Method) method).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // A fresh, empty document from the obtained builder; the elements below are created on
            // it, so they share its owner.
            Document document = documentBuilder.newDocument();
            int[] data3 = new int[0];
            Object[] objArr = new Object[1];
            decodeString("", data3, true, objArr);
            // Data.getString returns the stored value for the decoded key, which may be null when
            // the key is absent; setAttribute and setTextContent then receive that value.
            String string = data.getString(((String) objArr[0]).intern());
            int[] data4 = new int[0];
            Object[] objArr2 = new Object[1];
            decodeString("", data4, true, objArr2);
            String string2 = data.getString(((String) objArr2[0]).intern());
            int[] data5 = new int[0];
            Object[] objArr3 = new Object[1];
            decodeString("", data5, true, objArr3);
            String string3 = data.getString(((String) objArr3[0]).intern());
            int[] data6 = new int[0];
            Object[] objArr4 = new Object[1];
            decodeString("", data6, false, objArr4);
            // The root element; unlike the other decodes, this one passes false, so decodeString
            // skips its reversal step.
            Element createElement = document.createElement(((String) objArr4[0]).intern());
            int[] data7 = new int[0];
            Object[] objArr5 = new Object[1];
            decodeString("", data7, true, objArr5);
            createElement.setAttribute(((String) objArr5[0]).intern(), string3);
            int[] data8 = new int[0];
            Object[] objArr6 = new Object[1];
            decodeString("", data8, true, objArr6);
            Element createElement2 = document.createElement(((String) objArr6[0]).intern());
            // First child carries the first string as text; the second child below carries the
            // second.
            createElement2.setTextContent(string);
            createElement.appendChild(createElement2);
            int[] data9 = new int[0];
            Object[] objArr7 = new Object[1];
            decodeString("", data9, true, objArr7);
            Element createElement3 = document.createElement(((String) objArr7[0]).intern());
            createElement3.setTextContent(string2);
            createElement.appendChild(createElement3);
            // Appending the root last attaches the finished subtree to the document in one step.
            document.appendChild(createElement);
            int i3 = workStep + 21;
            workCounter = i3 % 128;
            int i4 = i3 % 2;
            return document;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Copies one selected node, chosen by dataPath from the incoming document, into a new
     * standalone document.
     */
    private Document transformDocument(Document document) throws ParserConfigurationException, XPathExpressionException {
        try {
            int i = workCounter + 109;
            workStep = i % 128;
            int i2 = i % 2;
            // A new XPath is created on each call and used only for this selection.
            XPath newXPath = XPathFactory.newInstance().newXPath();
            DocumentBuilder documentBuilder;
            try {
                Object method = ReflectionCache.methodCache.get(206004572);
                if (method == null) {
                    int classId = 51 - View.MeasureSpec.makeMeasureSpec(0, 0);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    method = ((Class<?>) ReflectionCache.loadClass(classId, 6372 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), (char) KeyEvent.getDeadChar(0, 0))).getMethod("setX", null);
                    ReflectionCache.methodCache.put(206004572, method);
                }
                documentBuilder = (DocumentBuilder) ((Method) method).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Document document2 = documentBuilder.newDocument();
            // importNode with deep=true copies the selected node and its descendants into
            // document2; DOM forbids appending a node owned by another document, so the copy is
            // required before appendChild.
            document2.appendChild(document2.importNode(this.dataPath.selectNode(document, newXPath), true));
            int i3 = workStep + 51;
            workCounter = i3 % 128;
            if (i3 % 2 != 0) {
                Object obj = null;
                obj.hashCode();
                throw null;
            }
            return document2;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes a string from the encoded character table and stores it in objArr[0].
    private static void decodeString(String str, int[] iArr, boolean z, Object[] objArr) {
        try {
            // Builds a string from a slice of encodedChars controlled by iArr: iArr[0] is the
            // start offset, iArr[1] the length, iArr[2] a value subtracted from each char, and
            // iArr[3] a rotation count. str supplies per-position bits, and z enables reversal.
            byte[] bArr = str != null ? str.getBytes("ISO-8859-1") : null;
            IndexHolder indexHolder = new IndexHolder();
            int i2 = iArr[0];
            int i3 = iArr[1];
            int i4 = iArr[2];
            int i5 = iArr[3];
            // The table is un-XOR-ed into a new array, so encodedChars itself is never modified.
            char[] cArr = encodedChars;
            if (cArr != null) {
                int length = cArr.length;
                char[] cArr2 = new char[length];
                for (int i6 = 0; i6 < length; i6++) {
                    // char XOR long yields a long, and the cast back to char keeps only the low 16
                    // bits.
                    cArr2[i6] = (char) (cArr[i6] ^ 0x2b3b24befd76cdffL);
                }
                cArr = cArr2;
            }
            // Copies iArr[1] chars starting at iArr[0]; a slice past the table's end throws
            // IndexOutOfBoundsException.
            char[] cArr4 = new char[i3];
            System.arraycopy(cArr, i2, cArr4, 0, i3);
            if (bArr != null) {
                int i7 = decodeCounter + 43;
                decodeStep = i7 % 128;
                char[] cArr5 = new char[i3];
                char c;
                // Counter parity picks the starting index and seed. When it is even, the loop
                // starts at 1 with seed 1 and position 0 stays zero.
                if (i7 % 2 == 0) {
                    indexHolder.index = 1;
                    c = 1;
                } else {
                    indexHolder.index = 0;
                    c = 0;
                }
                while (indexHolder.index < i3) {
                    int i8 = decodeCounter + 37;
                    decodeStep = i8 % 128;
                    int i9 = i8 % 2;
                    // Each output char is twice the input plus the bit from str, minus the
                    // previous output. For example, inputs 3 and 5 with bits 1 and 0 and seed 0
                    // give 7, then 10 - 7 = 3.
                    if (bArr[indexHolder.index] == 1) {
                        cArr5[indexHolder.index] = (char) (((cArr4[indexHolder.index] * 2) + 1) - c);
                    } else {
                        cArr5[indexHolder.index] = (char) ((cArr4[indexHolder.index] * 2) - c);
                    }
                    c = cArr5[indexHolder.index];
                    indexHolder.index++;
                }
                int i10 = decodeStep + 29;
                decodeCounter = i10 % 128;
                int i11 = i10 % 2;
                cArr4 = cArr5;
            }
            // Rotates left by iArr[3]: with length 5 and rotation 2, "abcde" becomes "cdeab", as
            // the first two chars move to the end.
            if (i5 > 0) {
                char[] cArr6 = new char[i3];
                System.arraycopy(cArr4, 0, cArr6, 0, i3);
                System.arraycopy(cArr6, 0, cArr4, i3 - i5, i5);
                System.arraycopy(cArr6, i5, cArr4, 0, i3 - i5);
            }
            // When z is true the chars are reversed, for example "cdeab" becomes "baedc".
            if (z) {
                char[] cArr7 = new char[i3];
                indexHolder.index = 0;
                while (indexHolder.index < i3) {
                    cArr7[indexHolder.index] = cArr4[(i3 - indexHolder.index) - 1];
                    indexHolder.index++;
                }
                cArr4 = cArr7;
            }
            // Subtracts iArr[2] from every char in place, and only when it is positive; the result
            // wraps within the 16-bit char range.
            if (i4 > 0) {
                indexHolder.index = 0;
                int i12 = decodeStep + 75;
                decodeCounter = i12 % 128;
                int i13 = i12 % 2;
                while (indexHolder.index < i3) {
                    int i14 = decodeStep + 49;
                    decodeCounter = i14 % 128;
                    int i15 = i14 % 2;
                    cArr4[indexHolder.index] = (char) (cArr4[indexHolder.index] - iArr[2]);
                    indexHolder.index++;
                }
            }
            // The result is returned through objArr[0] because the method itself is void.
            objArr[0] = new String(cArr4);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable escape without a throws clause. The
        // method never returns normally; its RuntimeException return type lets callers write
        // "throw sneakyThrow(...)" so the compiler treats that path as ending.
        throw (T) thrown;
    }
}
