/*
 * Converts area values between square metres, the configured domain unit and the display unit,
 * rounding each result to a configured number of decimal places. Conversion factors and decimal
 * counts are read from the configuration on every call. The lazily built display format is the
 * exception: it fixes its decimal count when it is first used.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.util.math.MathUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

@Singleton
public class AreaRounder {

    private final AppConfiguration appConfiguration;
    private DecimalFormat decimalFormatForDisplay;

    @Inject
    public AreaRounder(AppConfiguration appConf) {
        this.appConfiguration = appConf;
    }

    /**
     * Divides by the internal factor, then rounds. For example, with a factor of 10000 and 4
     * decimals, 12345 m² becomes 1.2345. toM2 only multiplies back, so any loss from rounding is
     * not restored.
     */
    public double toDomainAreaUnit(double areaSizeInMeter) {
        return roundTo(areaSizeInMeter / this.appConfiguration.getGroesseUmrechnungsFaktorIntern(), this.appConfiguration.getNachkommastellenDomain());
    }

    public double roundTo(double valueToRound, int decimalPlaces) {
        return MathUtil.roundTo(valueToRound, decimalPlaces);
    }

    public double roundToDisplay(double valueInDomainUnit) {
        return roundTo(valueInDomainUnit / this.appConfiguration.getGroesseUmrechnungsFaktorDomain2Display(), this.appConfiguration.getNachkommastellenDisplay());
    }

    public double toM2(double valueInDomainAreaUnit) {
        return valueInDomainAreaUnit * this.appConfiguration.getGroesseUmrechnungsFaktorIntern();
    }

    public String roundToDisplayAsString(Double valueInDomainUnit) {
        if(valueInDomainUnit == null) {
            return null;
        }
        final double roundedValue = roundToDisplay(valueInDomainUnit);
        return getDisplayFormat().format(roundedValue);
    }

    private DecimalFormat getDisplayFormat() {
        if(this.decimalFormatForDisplay == null) {
            // Locale.ENGLISH gives a dot as the decimal separator whatever the default locale is.
            // The pattern "0" prints no grouping and at least one integer digit, and trailing
            // zeros in the fraction are dropped.
            decimalFormatForDisplay = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            this.decimalFormatForDisplay.setMaximumFractionDigits(this.appConfiguration.getNachkommastellenDisplay());
        }
        return this.decimalFormatForDisplay;
    }
}
