/*
 * Bean describing one table column. It is filled by JAXB from the XML configuration or by
 * StaticTabellenkopfElemente and read through getters, several of which replace unset values with
 * defaults.
 */
package de.evvomex.invekos.gisap.tabellen;

import org.eclipse.swt.SWT;

public class Tabellenkopf {

    private String text;
    private String text2;
    private String id;
    private String fieldName;
    private int typ;
    private String connectedField;
    private int connectedDataField;
    private String dataClass;
    private String format;
    private String sort;
    private boolean isDefaultSortColumn;
    /**
     * Boxed so that null can mean unset, in which case getWidth reports 100.
     */
    private Integer width;
    private String align;
    private String viewFieldName;
    private boolean isEditable;
    private String tooltip;

    public boolean isDefaultSortColumn() {
        return isDefaultSortColumn;
    }

    public void setDefaultSortColumn(boolean defaultSortColumn) {
        isDefaultSortColumn = defaultSortColumn;
    }

    public String getDataClass() {
        return dataClass;
    }

    public void setDataClass(String dataClass) {
        this.dataClass = dataClass;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public int getTyp() {
        return typ;
    }

    public void setTyp(int typ) {
        this.typ = typ;
    }

    public String getConnectedField() {
        return connectedField;
    }

    public void setConnectedField(String connectedField) {
        this.connectedField = connectedField;
    }

    public int getConnectedDataField() {
        return connectedDataField;
    }

    public void setConnectedDataField(int connectedDataField) {
        this.connectedDataField = connectedDataField;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public Integer getWidth() {
        if (width == null) {
            return 100;
        }

        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    /**
     * Matching is exact and case-sensitive: "right" gives SWT.RIGHT, but "Right", null or any
     * other text gives SWT.LEFT.
     */
    public Integer getSwtAlignment() {
        if (align == null) {
            return SWT.LEFT;
        }

        switch (align) {
            case "left":
                return SWT.LEFT;
            case "center":
                return SWT.CENTER;
            case "right":
                return SWT.RIGHT;
        }

        return SWT.LEFT;
    }

    /**
     * Without a separate view name the column's own field name is used, e.g. field "x" with no
     * viewFieldName yields "x".
     */
    public String getViewFieldName() {
        if (viewFieldName == null) {
            return getFieldName();
        }
        return viewFieldName;
    }

    public void setViewFieldName(String viewFieldName) {
        this.viewFieldName = viewFieldName;
    }

    /**
     * An empty tooltip counts as unset too, so the header text is shown instead.
     */
    public String getTooltip() {
        if(tooltip == null || tooltip.isEmpty()) return getText();

        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }
}
