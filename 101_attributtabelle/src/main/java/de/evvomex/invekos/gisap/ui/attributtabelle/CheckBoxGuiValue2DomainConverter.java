package de.evvomex.invekos.gisap.ui.attributtabelle;

/**
 * Konvertiert den Boolean-Wert der Checkbox in den Wert, der im Domaenenattribut gesetzt wird. Auf diese
 * Weise koennen Attribute unterschiedlichen Typs (z.B. Number, Boolean) ueber eine Checkbox editiert werden.
 *
 */
@FunctionalInterface
public interface CheckBoxGuiValue2DomainConverter<T>
{
	/**
	 * Called from CheckBoxEditingSupport with a parsed value, so the argument is never null there.
	 */
	T convert( Boolean guiBooleanValue );

}
