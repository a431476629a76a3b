package de.evvomex.invekos.asdigital.plausipruefung;

import de.saarland.lal.ifk.TupelListe;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Checks on form values read from a TupelListe by key; the kontext argument is never read. Text
 * fields count as empty only when null, "" or a single space; checkboxes count as unchecked only
 * when null, "no" or "0".
 */
public class GA_Plausis {

    // Pattern fuer Pruefung auf gueltiges Email
    protected Pattern emailPattern = Pattern
            .compile("^[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?\\.)+[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?$");
    // Pattern fuer Buchstaben und Ziffern, ohne Sonderzeichen
    protected Pattern noSonderzeichenPattern = Pattern.compile("[a-zA-Z0-9]+");
    /**
     * Accepts letters of either case, so lower-case country or bank codes pass.
     */
    protected Pattern textOnlyPatternIBANBIC = Pattern
            .compile("[a-zA-Z]+");// Checkt auf nur Buchstaben
    protected Pattern numbersOnlyPattern = Pattern.compile("[0-9]+");


    /** Prueft ob das Feld gefuellt ist
     * @param tl
     * @param kontext
     * @param key
     * @return true falls gefuellt, false falls leer
     */
    public Boolean istFeldGefuellt(TupelListe tl, String kontext,String key) {
        // Only null, "" and exactly one space count as empty; two or more spaces count as filled.
        String wert=null;
        wert=tl.getValue(key,wert);
        if (wert==null||wert.equals("")||wert.equals(" ")) {
            return false;
        }
        else
            return true;

    }

    /**
     * Prueft ob alle Textfelder leer sind
     *
     * @param tl
     * @param kontext
     * @param keys: Liste der Textfelder, durch ; getrennt
     * @return true wenn mindestens ein Feld gefuellt ist, false wenn alle leer sind
     */
    public Boolean sindAlleTextfelderLeer(TupelListe tl, String kontext,
            String keys) {
        // True as soon as one listed field is filled, false when all are empty. Keys are split on
        // ";" but not trimmed, so "a; b" looks up " b".
        boolean alleLeer=false;
        String[] textfelder = keys.split(";");

        for (String feld : textfelder) {
            if (!istFeldLeer(tl,kontext,feld)) {
                alleLeer=true;
            }
        }
        return alleLeer;

    }

    /** Prueft ob das Feld leer ist
     * @param tl
     * @param kontext
     * @param key
     * @return true falls leer, false falls gefuellt
     */
    protected Boolean istFeldLeer(TupelListe tl, String kontext, String key) {

        return !istFeldGefuellt(tl, kontext,key);

    }

    /** Prueft ob die Checkbox leer ist
     * @param tl
     * @param kontext
     * @param key
     * @return true falls Feld leer, false falls Feld gefuellt
     */
    protected boolean istCheckboxLeer(TupelListe tl, String kontext, String key) {
        String wert = null;
        wert = tl.getValue(key,wert);
        boolean leer=true;
        // Any other value, including "" or " ", counts as checked.
        if (wert == null||"no".equals(wert)||wert.equals("0")) {
            leer=true;
        } else {
            leer=false;
        }
        return leer;
    }

    /**
     * Prueft ob die Checkbox gefuellt ist
     * @param tl
     * @param kontext
     * @param key
     * @return true falls gefuellt, false falls leer
     */
    public boolean istCheckboxGefuellt(TupelListe tl, String kontext, String key) {
        return !istCheckboxLeer(tl, kontext, key);
    }

    /**
     * Pruefung: FeldA ist (nicht, leer) und FeldB ist Checkbox gefuellt.
     * Die Regel ist also:
     * Ist das Feld mit der Bezeichnung "Nr." leer und die ungebrauchte Zulage gesetzt?
     * @param tl
     * @param kontext
     * @param key1
     * @param key2
     * @return true, wenn Analysergebnis ok (also nicht Kommentar notwendig)
     */
    public Boolean istFeldALeerUndBGefuelltCheckbox(TupelListe tl,
            String kontext, String key1, String key2) {
        String wert1=null;
        String wert2=null;//dies koennte auch ein Boolean sein

        wert1 = tl.getValue(key1,wert1);
        wert2 = tl.getValue(key2,wert2);

        // Both values are trimmed here, so a blank text field counts as empty. key2 counts as set
        // for anything except null and "0", including "" and "no".
        if (wert1!=null)
            wert1=wert1.trim();
        if (wert2!=null)
            wert2=wert2.trim();
        boolean a1Leer = wert1 == null || wert1.equals("");
        boolean a2Gefuellt = wert2 != null && !wert2.equals("0");

        if (a1Leer && a2Gefuellt)
            return false; // Kommentar notwendig
        else
            return true;

    }

    /**
     * Prueft ob das Feld gefuellt ist wenn die dazugehoerige
     * Checkbox einen Wert != 0 besitzt
     *
     * @param tl
     * @param kontext
     * @param key1, Textfeld
     * @param key2, Checkbox
     * @return true wenn Antrag konsistent
     */
    public Boolean istFeldALeerUndBGefuellt(TupelListe tl, String kontext,String key1,String key2) {
        // False only when key2 holds a value and key1 is empty; key2 is read with the text rule,
        // so a checkbox value of "0" counts as set.
        return (!istFeldGefuellt(tl, kontext, key2) || (!istFeldLeer(tl, kontext, key1)));
    }

    /**
     * Prueft ob FeldA nicht leer ist und FeldB als auch FeldC leer sind
     * @param tl
     * @param kontext
     * @param key1
     * @param key2
     * @param key3
     * @return true, wenn kein Kommentar noetig, false wenn Kommentar noetig
     */
    public Boolean istFeldALeerUndBOderCGefuellt(TupelListe tl,
            String kontext, String key1, String key2,String key3) {
            // False only when key1 is empty and key2 or key3 is filled.
            return !istFeldLeer(tl, kontext, key1)
                    || !(istFeldGefuellt(tl, kontext, key2) || istFeldGefuellt(tl, kontext, key3));
    }

    /**
     * Pruefung: FeldA ist (nicht, leer) und FeldB oder FeldC ist Checkbox gefuellt.
     * @param tl
     * @param kontext
     * @param feldA
     * @param feldB
     * @param feldC
     * @return true, wenn Analysergebnis ok (also nicht Kommentar notwendig)
     */
    public Boolean istFeldALeerUndBOderCGefuelltCheckbox(TupelListe tl,
            String kontext, String feldA, String feldB,String feldC) {
        // Any exception from the lookups is printed and the check returns false.
        boolean returnwert=false;
        try
        {
            returnwert= !istFeldLeer(tl, kontext, feldA)
            || !(istCheckboxGefuellt(tl, kontext, feldB) || istCheckboxGefuellt(tl, kontext, feldC));
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return returnwert;
       }

    /**
     * Prueft ob die Checkbox A gefuellt ist, und dazugehoerige
     * Textfelder B oder C, die eingaben erwarten, gefuellt sind
     * @param tl
     * @param kontext
     * @param keyA, Checkbox
     * @param keyB, Textfeld
     * @param keyC, Textfeld
     * @return true wenn Antrag konsistent
     */
    public Boolean istCheckboxAgefuelltUndTextfeldBoderCgefuellt(TupelListe tl,String kontext, String keyA, String keyB,String keyC) {
        // False only when checkbox keyA is checked and both keyB and keyC are empty.
        boolean istCheckboxGefuellt=!istCheckboxLeer(tl,kontext,keyA);
        boolean istMindestensEinTextfeldGefuellt= (istFeldGefuellt(tl,kontext,keyB) || istFeldGefuellt(tl,kontext,keyC));
        if (!istCheckboxGefuellt)
        {
            return !istCheckboxGefuellt; // wenn CB leer, ist alles ok
        }
        else
        {// wenn CB gefuellt ist & mindestens eines der Textfelder gefuellt, ist alles ok
         // wenn CB gefuellt ist & keines der Textfelder gefuellt ist, ist ein Fehler
            if (istCheckboxGefuellt&&istMindestensEinTextfeldGefuellt)
                return true;
            else
                return false;
        }
    }

    /**
     * Prueft ob die Felder A und B leer sind, wenn Felder C,D oder E
     * gefuellt sind
     * @param tl
     * @param kontext
     * @param key1
     * @param key2
     * @param key3
     * @param key4
     * @param key5
     * @return true wenn Antrag konsistent
     */
    public Boolean sindFelderABleerUndFelderCDoderEgefuellt(TupelListe tl,
            String kontext, String key1, String key2, String key3,
            String key4, String key5) {
          // False only when key1 and key2 are unchecked and at least one of key3 to key5 is
          // checked.
          return !istCheckboxLeer(tl, kontext, key1)
                    || !istCheckboxLeer(tl, kontext, key2)
                    || !(istCheckboxGefuellt(tl, kontext, key3)
                            || istCheckboxGefuellt(tl, kontext, key4)
                            || istCheckboxGefuellt(tl, kontext, key5));
       }
    /** Prueft ob alle Checkboxen leer sind
     *
     * @param tl
     * @param kontext
     * @param keys; durch ; getrennt
     * @return true falls mindestens eine gefuellt ist, false falls alle leer sind
     */
    public Boolean sindAlleCheckboxenLeer(TupelListe tl, String kontext,String keys)
    {
        // True as soon as one listed checkbox is checked, false when all are unchecked. Keys are
        // not trimmed.
        boolean alleLeer=false;
        String[] felder = keys.split(";");
        for (String feld : felder) {
            if (!istCheckboxLeer(tl,kontext,feld)) {
                alleLeer=true;
            }
        }
        return alleLeer;

    }

    public boolean sindAlleCheckboxenGefuellt(TupelListe tl, String kontext, String keyList)
    {
        boolean alleGefuellt=false;
        String[] felder = keyList.split(";");
        for (String feld : felder) {
            if (istCheckboxLeer(tl,kontext,feld)) {
                alleGefuellt=true;
            }
        }
        return alleGefuellt;

    }

    /**
     * Prueft, ob die Checkbox key1 gefuellt ist, und dazugehoerige
     * Textfelder leer sind
     * keys = "textfeld1;textfeld2;textfeld3;..."
     * @param tl
     * @param kontext
     * @param key1
     * @param keys
     * @return true wenn Antrag konsistent
     */
    public Boolean istCheckboxAgefuelltUndSonstigeTextfelderLeer(TupelListe tl, String kontext,String key1, String keys) {

        // True when key1 is unchecked, or when it is checked and at least one of the trimmed text
        // fields in keys is filled.
        boolean feldAgefuellt=istCheckboxGefuellt(tl,kontext,key1);
        if (feldAgefuellt)
        {
            boolean textfelderLeer=true;
            String[] felder=keys.split(";");
            for (String feld:felder)
            {
                boolean istLeer=istFeldLeer(tl,kontext,feld.trim());
                if (!istLeer)
                    textfelderLeer=false;
            }
            if(feldAgefuellt&&(!textfelderLeer))
                return true;
            else
                return false;

        }
        else return !feldAgefuellt;

    }

    /**
     * Prueft ob die Checkbox key1 gefuellt ist, und mindestens eines
     * der dazugehoerigen Textfelder gefuellt ist
     * keys = "textfeld1;textfeld2;textfeld3;..."
     * @param tl
     * @param kontext
     * @param key1
     * @param keys, die key der Textfelder
     * @return true wenn Antrag konsistent
     */
    public Boolean istCheckboxAgefuelltUndMinEinTextfeldGefuellt(TupelListe tl, String kontext,String key1, String keys) {
        boolean feldAgefuellt=istCheckboxGefuellt(tl,kontext,key1);
        if (feldAgefuellt)
        {
            boolean textfeldGefuellt=false;
            String[] felder=keys.split(";");
            for (String feld:felder)
            {
                boolean istGefuellt=istFeldGefuellt(tl,kontext,feld.trim());
                if (istGefuellt)
                    textfeldGefuellt=true;
            }
            if(!feldAgefuellt||(!textfeldGefuellt))
                return true;
            else
                return false;

        }
        else return !feldAgefuellt;

    }
    /**
     * Prueft, ob die Keys 1 und 2 identisch sind
     * @param tl
     * @param kontext
     * @param key1
     * @param key2
     * @return true wenn Antrag konsistent
     */
    public Boolean istBNRidentisch(TupelListe tl, String kontext, String key1, String key2)
    {
        // Comparison is exact and untrimmed, so "123 " and "123" count as different.
        String bnr1 = null;
        String bnr2 = null;
        bnr1=tl.getValue(key1,bnr1);
        bnr2=tl.getValue(key2,bnr2);

        if (bnr1 == null)
        {
            if (bnr2 == null)
            {
                return false; // null-Werte gelten als gleich!
            }
            else
            {
                return true;
            }
        }
        else if (bnr1.equals(bnr2)) // Wenn bnr1 nicht null ist kann hier die equals-Methode aufgerufen werden.
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Prueft ob FeldA gefuellt und Checkboxen leer sind
     * @param tl
     * @param kontext
     * @param key1
     * @param keys
     * @return true wenn Antrag konsistent
     */
    public Boolean istFeldAGefuelltUndSonstigeCheckboxenLeer(TupelListe tl, String kontext,String key1, String keys)
        {
        boolean feldAgefuellt=istCheckboxGefuellt(tl,kontext,key1);
        if (feldAgefuellt)
        {
            boolean alleFelderLeer=false;
            String[] felder=keys.split(";");
            for (String feld:felder)
            {
                boolean istLeer=istCheckboxLeer(tl,kontext,feld.trim());
                if (!istLeer)
                    alleFelderLeer=true;
            }
            return alleFelderLeer;

        }

        else return !feldAgefuellt;
    }

    /**
     * Prueft ob FeldA ODER FeldB gefuellt und Checkboxen leer sind
     * @param tl
     * @param kontext
     * @param key1
     * @param key2
     * @param keys
     * @return true wenn Antrag konsistent
     */
    public Boolean istFeldAOderBGefuelltUndSonstigeCheckboxenLeer(
            TupelListe tl, String kontext,String key1, String key2, String keys) {

        boolean feldAgefuellt=istCheckboxGefuellt(tl,kontext,key1);
        boolean feldBgefuellt=istCheckboxGefuellt(tl,kontext,key2);
        if (feldAgefuellt||feldBgefuellt)
        {
            boolean alleFelderLeer=false;
            String[] felder=keys.split(";");
            for (String feld:felder)
            {
                boolean istLeer=istCheckboxLeer(tl,kontext,feld.trim());
                if (!istLeer)
                    alleFelderLeer=true;
            }
            return alleFelderLeer;

        }
        else
            return !(feldAgefuellt||feldBgefuellt);
    }

    /**
     * Prueft ob FeldA gefuellt und Checkboxen Leer sind
     * @param tl
     * @param kontext
     * @param key1
     * @param keys
     * @return true wenn Antrag konsistent
     */
    public Boolean istTextfeldGefuelltUndCheckboxenLeer(TupelListe tl,
            String kontext, String key1, String keys) {
        boolean textfeldGefuellt=istFeldGefuellt(tl,kontext,key1);
        boolean checkboxenLeer=sindAlleCheckboxenLeer(tl,kontext,keys);
        if (textfeldGefuellt)
        {
            if (checkboxenLeer)
                return true;
            else
                return false;
        }
        else
            return true;

    }

    /**
     * Prueft die Checkboxen der Liste 1 gegen die Checkboxen der Liste 2.
     * @param tl
     * @param kontext
     * @param keylist1
     * @param keylist2
     * @return true wenn Antrag konsistent
     */
    public Boolean istCheckboxListe1GefuelltUndCheckboxenListe2AlleLeer(
            TupelListe tl, String kontext, String keylist1, String keylist2) {
        boolean minEinecheckboxListe1Gefuellt=!sindAlleCheckboxenLeer(tl,kontext,keylist1);
        boolean alleCheckboxenListe2Leer=sindAlleCheckboxenLeer(tl,kontext,keylist2);
        if (minEinecheckboxListe1Gefuellt&&alleCheckboxenListe2Leer)
            return true;
        else
            return false;
    }

    /**
     * Prueft, ob key1 mit der EMail-Konvention uebereinstimmt
     * gibt true zurueck wenn Inhalt == null ist oder leer ist
     * @param tl
     * @param kontext
     * @param key1
     * @return true wenn Emailformat eingehalten
     */
    public Boolean istEmailFormatGueltig(TupelListe tl,String kontext, String key1) {
        // A value of several spaces counts as filled, trims to "" and fails the pattern.
        String wert = null;
            wert = tl.getValue(key1, wert);
            if (istFeldGefuellt(tl,kontext,key1))
            {
                if (wert != null) {
                    if (!emailPattern.matcher(wert.trim()).matches()) {
                        /*
                         * Wenn nicht der Muster entspricht, gibt man eine Meldung.
                         */
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    /*
                     * null => Leer
                     */
                    return false;
                }
            }
            else
            {
                return true;
            }

    }

    /**
     * Prueft, ob BIC-Feld dem Standard entspricht
     *
     * @param tl
     * @param kontext
     * @param key1
     * @return true wenn BIC gueltig oder leer
     */
    public Boolean istBICFormatGueltig(TupelListe tl,
            String kontext,String key1) {
        String bic = null;
        bic = tl.getValue(key1, bic);
        if (istFeldGefuellt(tl,kontext,key1))
        {

                // The value is not trimmed, so surrounding spaces change the length and fail.
                // Example "ABCDDEFF": bank code "ABCD", country "DE", location "FF". Characters 8
                // to 10 of an 11-character code are not checked.
                if ((bic.length()==8)||(bic.length()==11))
                {
                    String bankcode = bic.substring(0, 4);
                    String laendercode = bic.substring(4, 6);
                    String ortscodierung = bic.substring(6,8);

                    if(textOnlyPatternIBANBIC.matcher(bankcode).matches() &&
                            textOnlyPatternIBANBIC.matcher(laendercode).matches())
                    {
                        // A location code such as "0A" or "1B" fails, and so does "2O" with the
                        // letter O second; the digit zero in second place passes.
                        if (ortscodierung.substring(0,1).equals("0")||ortscodierung.substring(0,1).equals("1"))
                            return false;
                        if (ortscodierung.substring(1,2).equals("O"))
                            return false;
                        else
                            return true;
                    }
                    else
                    {
                        /*
                         * Wenn Laenderkennung oder Bankbezeichnung nicht nur aus Buchstaben besteht => BIC ist ungueltig
                         */
                        return false;
                    }
                }
                else
                {
                    /*
                     * Wenn laenge nicht 8 und nicht 11, bic ist nicht ok
                     */
                    return false;
                }

            }
        else
        {
            /*
             * Wenn bic leer, ist überprüfung bestanden
             */
            return true;
        }

    }

    /**
     *
     * Prueft, ob IBAN-Feld mit der IBAN-Konvention übereinstimmt
     *
     * @param tl
     * @param kontext
     * @param key1
     * @return true wenn IBAN gueltig oder leer
     */
    public Boolean istIBANFormatGueltig(TupelListe tl,
            String kontext,String key1) {
        String iban = null;
        iban=tl.getValue(key1, iban);
        if (istFeldGefuellt(tl,kontext,key1))
        {

            // At least 5 characters are needed. Example: "DE12" plus 18 characters gives country
            // "DE", check digits "12" and an 18-character account part. The account part takes up
            // to 30 letters or digits, so at most 34 characters in all; spaces fail. Only the
            // format is checked, the check digits are not computed.
            if (iban.length()>4)
            {
                String laendercode = iban.substring(0, 2); // 2 Stellen
                String pruefsumme = iban.substring(2, 4); // 2 Stellen
                String kontoident = iban.substring(4); // Kontoidentifikation mit max. 30 Stellen

                boolean laendercodeOk = textOnlyPatternIBANBIC.matcher(laendercode).matches();
                boolean pruefsummeOk = numbersOnlyPattern.matcher(pruefsumme).matches();
                boolean kontoidentOk = noSonderzeichenPattern.matcher(kontoident).matches();

                if (laendercodeOk&& pruefsummeOk)
                {
                    if (kontoident.length() <= 30 && kontoidentOk)
                        return true;
                    else
                        return false;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }

        }
        else
        {
            return true;
        }

    }

    /**
     * Prueft, ob key2 15 Zeichen lang ist, wenn key1 gewaehlt ist
     * @param tl
     * @param kontext
     * @param key1
     * @param key2
     * @return true wenn Antrag konsistent
     */
    public Boolean istFeldA15stellig(TupelListe tl,
            String kontext, String key1, String key2) {
        String zid=null;
        zid=tl.getValue(key2,zid);

        if (istCheckboxGefuellt(tl,kontext,key1))
        {

                // Unlike istFeldGefuellt, any whitespace-only value counts as empty here;
                // otherwise the trimmed length must be exactly 15.
                if (zid==null||zid.trim().length()==0)
                    return true; // Wenn nichts eingetragen, alles gut
                if (zid.trim().length()==15)
                    return true;
                else
                    return false;
            }
        else
        {
            return true;
        }
    }

    /**
     * Prueft, ob Textfeld 5 Zeichen lang ist
     * @param tl
     * @param kontext
     * @param key 
     * @return true, wenn die Postleitzahl 5 Zeichen lang oder leer ist
     */
    public Boolean istFeldA5stellig(TupelListe tl, String kontext, String key) {
        String plz=null;
        plz=tl.getValue(key,plz);
        if (istFeldGefuellt(tl,kontext,key))
        {

            // Only the trimmed length counts, so "ABCDE" passes, while " 1234 " fails because it
            // trims to 4 characters.
            if (plz.trim().length()==5){
                return true;
            }
            return false;

        }
        return true;
    }

    /**
     *
     * Prueft, ob die PLZ in key2 5-stellig ist, wenn das Land in key1 DE ist.
     * @param tl
     * @param kontext
     * @param key1
     * @param key2
     * @return true wenn Bedingung erfuellt
     */
    public Boolean istLandPLZKombiGueltig(TupelListe tl,
            String kontext, String key1, String key2) {
        String land = null;
        String plz = null;

        land = tl.getValue(key1,land);
        plz = tl.getValue(key2,plz);
        boolean landIstDE = false; // MUSS false sein!
        // The match is exact, so "de" or " DE" skips the PLZ check and returns true.
        if ("DE".equals(land)) {
            landIstDE = true;
        }

        // An empty PLZ passes even for DE, because istFeldA5stellig accepts empty fields.
        boolean feldIst5Stellig=istFeldA5stellig(tl,kontext,key2);

        if (landIstDE)
            return feldIst5Stellig;
        else
            return !landIstDE;
    }

    /**
     * Wenn key1 = DE, dann muss key2 gefuellt sein.
     * Ist key1 nicht DE, ist die Pruefung bestanden.
     * @param tl
     * @param kontext
     * @param key1
     * @param key2
     * @return true wenn Bedingung erfuellt
     */
    public Boolean istLandDEundTextfeldLeer(TupelListe tl, String kontext, String key1, String key2)
    {
        String land=null;
        String textfeld=null;
        land=tl.getValue(key1,land);
        textfeld=tl.getValue(key2,textfeld);
        boolean landIstDE = false; // MUSS false sein!

        // Same exact, case-sensitive "DE" match as in istLandPLZKombiGueltig.
        landIstDE="DE".equals(land);

        if (landIstDE)
        {
            if (istFeldGefuellt(tl,kontext,key2))
            {
                return true;
            }

            else
            {
                return false;               
            }
        }
        else
        {
            return !landIstDE;
        }
    }


    /**
     * Prueft, ob key1 eine ganze positive Zahl ist
     * @param tl
     * @param kontext
     * @param key1
     * @return true wenn nur Ziffern enthalten sind
     */
    public Boolean istFeldGanzzahlig(TupelListe tl, String kontext, String key1) {

        String value=null;
        value = tl.getValue(key1,value);

        // "*" also matches "", so an empty value passes. Signs, spaces and decimal separators
        // fail, and the length is not limited.
        String regex = "[0-9]*";

        if(value==null||value.matches(regex)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Prueft, ob key1 vergangenheitsdatum ist
     * @param tl
     * @param kontext
     * @param key1
     * @return true wenn das Datum vor dem heutigen liegt oder das Feld leer ist
     */
    public Boolean liegtDatumInVergangenheit(TupelListe tl, String kontext, String key1)
    {
        boolean datumInVergangenheit=false; // Default-Wert: Nicht in Vergangenheit
        String antragsDatum=null;
        antragsDatum=tl.getValue(key1,antragsDatum);

        if(istFeldGefuellt(tl,kontext,key1))
        {

            DateFormat formatter ;

            // Created per call; a shared SimpleDateFormat is not thread-safe. It is lenient by
            // default, so day 31 in February rolls into March, and parse ignores trailing text
            // after a valid date.
            formatter = new SimpleDateFormat("dd.MM.yyyy");

            try
            {
                Date antragsDate=formatter.parse(antragsDatum);

                Calendar cal = Calendar.getInstance();// Datum von heute

                // Today's date is built without zero padding, e.g. day 5 and month 3 give "5.3."
                // plus the year, which the "dd.MM.yyyy" pattern still reads. The result is
                // midnight today, so today's own date does not count as past.
                String aktuellesDatum=""+cal.get(Calendar.DAY_OF_MONTH)+"."+(cal.get(Calendar.MONTH)+1)+"."+cal.get(Calendar.YEAR);

                Date aktuellesDate=formatter.parse(aktuellesDatum);

                datumInVergangenheit=antragsDate.before(aktuellesDate); // Boolean ob die Antragszeit vor dem aktuellen Datum liegt

            }
            catch (ParseException e)
            {
                // An unparsable date is printed and the check returns false.
                e.printStackTrace();
            }
            return datumInVergangenheit;
        }
        else
            return !datumInVergangenheit;

    }


    /**
     * Wenn Checkbox A oder B gesetzt und Checkbox C leer ist, MUSS Textfeld D gefuellt sein!
     * @param tl
     * @param kontext
     * @param key1
     * @param key2
     * @param key3
     * @param key4
     * @return true wenn OK.
     */
    public Boolean istCheckboxAoderBgefuelltundCheckboxCleerUndTextfeldDgefuellt(TupelListe tl, String kontext,String key1,
            String key2,String key3, String key4)
    {
        // False only when A or B is checked, C is unchecked and text field key4 is empty.
        boolean checkboxAoderBgefuellt=(istCheckboxGefuellt(tl,kontext,key1) ||
                istCheckboxGefuellt(tl,kontext,key2));
        boolean checkboxCleer= istCheckboxLeer(tl,kontext,key3);
        if (checkboxAoderBgefuellt&&checkboxCleer)
        {
            boolean feldDgefuellt=istFeldGefuellt(tl,kontext,key4);
            if (checkboxAoderBgefuellt&&checkboxCleer&&feldDgefuellt)
                return true;
            else
                return false;
        }
        else
            return true;
    }

    public Boolean istCheckboxAGefuelltUndBoderCoderDgefuelltUndEoderFleer(TupelListe tl, String kontext,String key1,
            String key2,String key3, String key4, String key5, String key6)
    {
        /*
         * Fehler, wenn Checkbox A und (B oder C oder D) gesetzt
         * und Textfeld E oder F leer ist.
         */
        boolean checkboxAgefuellt=istCheckboxGefuellt(tl,kontext,key1);
        boolean checkboxenBoderCoderDgefuellt=istCheckboxGefuellt(tl,kontext,key2)||
                istCheckboxGefuellt(tl,kontext,key3)||
                istCheckboxGefuellt(tl,kontext,key4);
        boolean istTextfeldEoderFLeer=istFeldLeer(tl,kontext,key5)||istFeldLeer(tl,kontext,key6);

        if (!checkboxAgefuellt)
        {
            return true;
        }
        else if (!checkboxenBoderCoderDgefuellt)
            return true;
        else
            return !istTextfeldEoderFLeer;

    }

    /**
     *
     * Wenn Checkbox A oder B gesetzt und Checkbox C leer ist, MUSS zumindest eine Checkbox aus key4 gesetzt sein!
     * @param tl
     * @param kontext
     * @param key1
     * @param key2
     * @param key3
     * @param key4; Checkboxen, durch ; getrennt
     * @return true wenn OK.
     */
    public Boolean istCheckboxAoderBgefuelltundCheckboxCleerUndMinEineCheckboxGefuellt(TupelListe tl, String kontext,String key1,
            String key2,String key3, String key4)
    {
        boolean checkboxAoderBgefuellt=(istCheckboxGefuellt(tl,kontext,key1) ||
                istCheckboxGefuellt(tl,kontext,key2));
        boolean checkboxCleer= istCheckboxLeer(tl,kontext,key3);
        boolean minEineCheckboxGefuellt=false;
        if (checkboxAoderBgefuellt&&checkboxCleer)
        {
            // key4 entries are not trimmed, unlike the lists in
            // istCheckboxAgefuelltUndSonstigeTextfelderLeer.
            String[] felder=key4.split(";");
            for (String feld:felder)
            {
                boolean istGefuellt=istCheckboxGefuellt(tl,kontext,feld);
                if (istGefuellt)
                    minEineCheckboxGefuellt=true;
            }
            return minEineCheckboxGefuellt;

        }
        else
            return true;
    }

    /*
     => Fehler, wenn: a leer und (b oder c) und d gesetzt
     */
    public Boolean istCheckboxALeerUndBoderCGefuelltUndDGefuellt(TupelListe tl,String kontext,String key1,String key2,String key3, String key4)
    {
        // False only when A is unchecked, B or C is checked and D is checked.
        boolean aLeer=!istCheckboxGefuellt(tl,kontext,key1);
        boolean bOderCGefuellt=(istCheckboxGefuellt(tl,kontext,key2)||istCheckboxGefuellt(tl, kontext, key3));
        boolean dGefuellt=istCheckboxGefuellt(tl,kontext,key4);

        if (bOderCGefuellt&&dGefuellt)
        {
            if (aLeer)
                return false;
            else
                return true;
        }
        else
            return true;

    }

     /**
     * Prueft ob Checkbox key1 ODER Textfeld key2 gefuellt ist
     * @param tl
     * @param kontext
     * @param key1
     * @param key2
     * @return true wenn Antrag konsistent
     */
    public Boolean istCheckboxGefuelltOderTextfeldGefuellt(TupelListe tl, String kontext, String key1, String key2) {
        // False only when both the checkbox and the text field are empty.
        boolean checkboxGefuellt=istCheckboxGefuellt(tl,kontext,key1);
        boolean textfeldGefuellt=istFeldGefuellt(tl,kontext,key2);
        if (!checkboxGefuellt&&!textfeldGefuellt)
            return false;
        else
            return true;
    }

    /**
     *  Prueft ob bei der Auswahl der zugehoerigen
     *  Checkboxen keine einzige gewaehlt wurde
     *
     * keylist = "checkbox1_key;checkbox2_key;checkbox3_key;..."
     * @param tl
     * @param kontext
     * @param keyList; Checkboxes, durch ; getrennt
     * @return true wenn keine Checkbox gewaehlt wurde
     */
    public Boolean istMindestensEineCheckboxGefuellt(TupelListe tl, String kontext, String keyList) {

        // Returns true when no listed checkbox is checked and false once any is; keys are not
        // trimmed.
        boolean minEineCheckboxGefuellt=false;
        String[] felder=keyList.split(";");
        for (String feld:felder)
        {
            boolean istGefuellt=istCheckboxGefuellt(tl,kontext,feld);
            if (istGefuellt)
                minEineCheckboxGefuellt=true;
        }
        if(!minEineCheckboxGefuellt)
                return true;
            else
                return false;

    }

    /**
     *  Prueft, ob Textfeld key1 leer ist und Textfeld key2 gesetzt ist, wenn 
     *  Checkbox key3 gesetzt ist.
     *
     * @param tl
     * @param kontext
     * @param key1
     * @param key2
     * @param key3
     * @return true wenn Antrag konsistent
     */
    public Boolean istTextfeldALeerUndTextfeldBUndCheckboxGefuellt(
            TupelListe tl, String kontext, String key1, String key2,
            String key3) {

        // False only when key3 is checked, key1 is empty and key2 is filled.
        boolean checkboxGefuellt=istCheckboxGefuellt(tl,kontext,key3);
        boolean textfeldBGefuellt= istFeldGefuellt(tl,kontext,key2);
        boolean textfeldALeer=istFeldLeer(tl,kontext,key1);
        if (checkboxGefuellt)
        {
            if (textfeldALeer&&textfeldBGefuellt)
                return false;
            else
                return true;
        }
        else
            return true;

    }

    /**
     * Prueft ein Textfeld und Checkbox, sowie eine Checkboxenliste
     * key1 = Textfeld
     * key2 = Checkbox
     * key3 = Checkboxengruppe
     * @param tl
     * @param kontext
     * @param key1
     * @param key2
     * @param key3
     * @return true wenn Antrag konsistent
     */
    public Boolean istTextfeldGefuelltUndCheckboxGefuelltUndCheckboxGruppeLeer(
            TupelListe tl, String kontext, String key1, String key2,
            String key3) {

        boolean checkboxGefuellt=istCheckboxGefuellt(tl,kontext,key2);
        boolean textfeldBGefuellt=istFeldGefuellt(tl,kontext,key1);
        boolean checkboxGruppeLeer=sindAlleCheckboxenLeer(tl,kontext,key3);

        if (checkboxGefuellt)
        {
            if (textfeldBGefuellt&&!checkboxGruppeLeer)
                return false;
            else
                return true;
        }
        else
            return true;



    }
}
