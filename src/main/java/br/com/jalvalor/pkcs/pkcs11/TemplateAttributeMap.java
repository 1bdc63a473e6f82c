package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A template with at most one value per attribute type, kept in the order the types were first
 * added.
 */
public class TemplateAttributeMap implements Serializable {
  private Map attributes = new LinkedHashMap();

  /** sets the value of the type, replacing an earlier one */
  public void addAttribute(AttributeType type, Object value) {
    attributes.put(type, new TemplateAttribute(type, value));
  }

  /** @return the attribute of the type, or null if the map has none */
  public TemplateAttribute getAttribute(AttributeType type) {
    return (TemplateAttribute) attributes.get(type);
  }

  /**
   * @return new entries with the values of the map, so that a module which encodes them in place
   *         leaves the map as it was
   */
  public TemplateAttribute[] getTemplateAttributes() {
    TemplateAttribute[] result = new TemplateAttribute[attributes.size()];
    int i = 0;
    for (Iterator it = attributes.values().iterator(); it.hasNext(); i++) {
      TemplateAttribute a = (TemplateAttribute) it.next();
      result[i] = new TemplateAttribute(a.getType(), a.getValue());
    }
    return result;
  }

  public String toString() {
    return attributes.values().toString();
  }
}
