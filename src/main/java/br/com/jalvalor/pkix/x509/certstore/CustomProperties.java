package br.com.jalvalor.pkix.x509.certstore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Caller-defined properties of an entry. The store indexes each name and value pair of the
 * indexed properties when the entry is added, so they are put into the map before that.
 */
public class CustomProperties {

    private final Map indexedProperties = new HashMap();

    public CustomProperties() {
    }

    /**
     * The live map, name to value.
     */
    public Map getIndexedProperties() {
        return indexedProperties;
    }

    public void toString(final StringBuffer sb, final String indent) {
        sb.append("\n" + indent + "CustomProperties {");

        for (final Iterator iterator = indexedProperties.entrySet().iterator();
                iterator.hasNext();) {
            final Map.Entry entry = (Map.Entry) iterator.next();
            sb.append("\n" + indent + "    " + entry.getKey() + " = " +
                entry.getValue());
        }

        sb.append("\n" + indent + "}");
    }

    public String toString() {
        final StringBuffer sb = new StringBuffer();
        toString(sb, "");

        return sb.toString();
    }

}
