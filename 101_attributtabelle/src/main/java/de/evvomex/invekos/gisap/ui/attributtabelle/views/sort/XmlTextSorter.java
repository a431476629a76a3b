/*
 * Orders arbitrary objects by the text returned from a getter found by reflection, comparing with
 * the default-locale Collator.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle.views.sort;

import java.lang.reflect.Method;
import java.text.Collator;

public class XmlTextSorter extends AbstractXmlSorter {

    public XmlTextSorter(final String fieldname) {
        this.fieldname = fieldname;
    }

    @Override
    public int compare(final Object d1, final Object d2) {
        // Each check calls the getter again; a null value means no object, no such getter or a
        // failing call, and it sorts after real text.
        if (getValueFromObject(d1, fieldname) == null && getValueFromObject(d2, fieldname) == null) {
            return 0;
        } else if (getValueFromObject(d1, fieldname) == null || getValueFromObject(d1, fieldname).equals("")) {
            return 1;
        } else if (getValueFromObject(d2, fieldname) == null || getValueFromObject(d2, fieldname).equals("")) {
            return -1;
        } else if (getValueFromObject(d1, fieldname).equals("") && getValueFromObject(d2, fieldname).equals("")) {
            return 0;
        }
        return Collator.getInstance().compare(getValueFromObject(d1, fieldname), getValueFromObject(d2, fieldname));
    }

    protected String getValueFromObject(final Object object, final String fieldName) {
        final Class<?> clazz = object != null ? object.getClass() : null;

        if (clazz == null) {
            return null;
        }

        // The field name is appended unchanged, so it must already match the getter's
        // capitalisation: "Name" yields getName.
        final String getterName = new StringBuilder("get").append(fieldName).toString();
        try {

            final Method method = clazz.getMethod(getterName);
            final Object valueObject = method.invoke(object);
            return valueObject != null ? valueObject.toString() : null;
        } catch (final Exception e) {
            return null;
        }
    }

}
