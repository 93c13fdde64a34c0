/*
 * Reads the attributes of the element an XMLReader is currently starting by reflecting into the
 * reader's private fields. It follows the reader to theNewElement, then to its theAtts, then to
 * that object's data array and length, and copies the name/value pairs into a new map.
 */
package com.ixnemex.shihua.mentions.utils;

import android.text.Editable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.XMLReader;

public class HtmlParserUtil {

    public static Map<String, String> parseStart(String localName, Editable text, XMLReader xmLReader) {
        Map<String, String> attrs = new HashMap<>();
        try {
            Field theNewElement = xmLReader.getClass().getDeclaredField("theNewElement");
            theNewElement.setAccessible(true);
            Object element = theNewElement.get(xmLReader);
            Field theAtts = element.getClass().getDeclaredField("theAtts");
            theAtts.setAccessible(true);
            Object atts = theAtts.get(element);
            Field data = atts.getClass().getDeclaredField("data");
            data.setAccessible(true);
            String[] dataArray = (String[]) data.get(atts);
            Field length = atts.getClass().getDeclaredField("length");
            length.setAccessible(true);
            int lengthInt = (int) length.get(atts);
            for (int i = 0; i < lengthInt; i++) {
                // Each attribute takes five consecutive slots, with slot 1 as the key and slot 4
                // as the value, so attribute 2 reads data[11] and data[14]; a repeated key keeps
                // the later value.
                attrs.put(dataArray[i * 5 + 1], dataArray[i * 5 + 4]);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return attrs;
    }
}
