package de.evvomex.invekos.gisap.domainobjects;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.Converter;

/**
 * Darüber wird für einen gegebenen Subtyp von {@link CodelisteObject} ein {@link Converter}
 * verfügbar gemacht, mit dem das Object im Attribut einer Targetklasse gesetzt werden können.
 */
@Singleton
public class CodelisteObjectFromStringConverterRegistry {

    private final CodelisteObjectFromStringParser parser;

    @Inject
    public CodelisteObjectFromStringConverterRegistry(CodelisteObjectFromStringParser parser) {
        this.parser = parser;
    }

    /**
     * Registriert einen neuen Converter für die gegebene Subtype von {@link CodelisteObject}
     *
     * @param codelisteObjectClass Codelisten {@link CodelisteObject} Subtype, für welchen der Converter eines {@link CodelisteObjectFromStringParser} registriert werden soll
     * @return registrierter Converter
     */
    public Converter registerNewConverter(final Class<? extends CodelisteObject> codelisteObjectClass) {
        final Converter converter = new Converter() {
            @Override
            public Object convert(Class type, Object value) {

                // Requires an exact class match, so a subclass of the registered type is rejected.
                if (!type.equals(codelisteObjectClass)) {
                    throw new IllegalArgumentException("Actual class "+type+" does not match configured class "+codelisteObjectClass);
                } else if (value != null && !(value instanceof String)) {
                    // A non-String value passes through unchanged only if its class is exactly the
                    // registered one.
                    if (value.getClass().equals(codelisteObjectClass)) {
                        return value;
                    } else {
                        throw new IllegalArgumentException("Wrong type of value "+value+" Converter can only handle type "+codelisteObjectClass);
                    }
                } else {
                    // Null and String values go to the parser: null yields null, and any other
                    // string must have the form "Bezeichnung (Code)".
                    String toStringRepresentationOfCodelisteObject = (String) value;
                    return parser.parse(toStringRepresentationOfCodelisteObject, codelisteObjectClass);
                }
            }
        };
        // Registers in the BeanUtils default instance, so the converter applies to all conversions
        // to this class made there; a later registration for the same class replaces it.
        BeanUtilsBean.getInstance().getConvertUtils().register(converter, codelisteObjectClass);
        return converter;
    }


}
