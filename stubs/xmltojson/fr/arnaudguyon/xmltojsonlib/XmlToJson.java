// Stand-in for XmlToJson's fr.arnaudguyon.xmltojsonlib.XmlToJson: converts an XML document into
// a JSONObject. The root element becomes the one key of the result. An element becomes an object
// of its attributes and child elements, its text going under "content"; an element with neither
// attributes nor children becomes its text (trimmed, "" when empty). Repeated child elements of
// the same name become an array. All values are strings.
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public class XmlToJson {

    private static final String CONTENT = "content";

    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public static class Builder {

        private final InputStream inputStream;
        private final String inputEncoding;

        /**
         * @param inputEncoding the stream's encoding, or null to detect it from the document
         */
        public Builder(InputStream inputStream, String inputEncoding) {
            this.inputStream = inputStream;
            this.inputEncoding = inputEncoding;
        }

        /**
         * @throws IOException when the stream cannot be read or holds no well-formed XML
         */
        public XmlToJson build() throws IOException {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(inputStream, inputEncoding);
                JSONObject root = new JSONObject();
                parser.nextTag();
                put(root, parser.getName(), readElement(parser));
                return new XmlToJson(root);
            } catch (XmlPullParserException | JSONException e) {
                throw new IOException("Malformed XML: " + e.getMessage(), e);
            }
        }

        /**
         * Reads from the element's start tag to its end tag.
         */
        private static Object readElement(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
            JSONObject element = new JSONObject();
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                put(element, parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            StringBuilder text = new StringBuilder();
            int event;
            while ((event = parser.next()) != XmlPullParser.END_TAG) {
                if (event == XmlPullParser.START_TAG) {
                    put(element, parser.getName(), readElement(parser));
                } else if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_DOCUMENT) {
                    throw new XmlPullParserException("Unexpected end of document");
                }
            }
            String content = text.toString().trim();
            if (element.length() == 0) {
                return content;
            }
            if (!content.isEmpty()) {
                put(element, CONTENT, content);
            }
            return element;
        }

        /**
         * A second value under the same key turns the key's value into an array.
         */
        private static void put(JSONObject object, String key, Object value) throws JSONException {
            Object existing = object.opt(key);
            if (existing == null) {
                object.put(key, value);
            } else if (existing instanceof JSONArray) {
                ((JSONArray) existing).put(value);
            } else {
                JSONArray array = new JSONArray();
                array.put(existing);
                array.put(value);
                object.put(key, array);
            }
        }
    }
}
