package com.ixnemex.shihua.server;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Part of the backend stand-in: reads a multipart/form-data body into its text fields and files. */
class Multipart {

    static void parse(byte[] body, String contentType, Map<String, String> fields, Map<String, byte[]> files) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int at = all.indexOf(boundary);
        while (at >= 0) {
            int headStart = at + boundary.length() + 2;
            int headEnd = all.indexOf("\r\n\r\n", headStart);
            int next = all.indexOf(boundary, headStart);
            if (headEnd < 0 || next < 0) {
                return;
            }
            String head = all.substring(headStart, headEnd);
            byte[] data = all.substring(headEnd + 4, next - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = value(head, "name");
            String file = value(head, "filename");
            if (file != null) {
                files.put(file.isEmpty() ? name : file, data);
            } else if (name != null) {
                fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String value(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }
}
