package com.soltedex.reader.module.rankinglist.bean;

/**
 * Plain state holder, not a response subclass. It holds one boolean flag plus four pairs of
 * strings, where each name has a partner that adds the prefix un, such as message and unmessage.
 * Every accessor only reads or writes its field.
 */
public class IconMessageBean {
    /**
     * Defaults to false until setShowIcon is called.
     */
    private boolean isShowIcon;
    /**
     * All eight strings start null, and nothing here pairs or checks them.
     */
    private String frist;
    private String unfrist;
    private String message;
    private String unmessage;
    private String contancts;
    private String uncontancts;
    private String more;
    private String unmore;

    /**
     * The field is named isShowIcon, but its accessors are isShowIcon and setShowIcon, so
     * bean-style introspection sees a property named showIcon.
     */
    public boolean isShowIcon() {
        return isShowIcon;
    }

    public void setShowIcon(boolean showIcon) {
        isShowIcon = showIcon;
    }

    public String getFrist() {
        return frist;
    }

    public void setFrist(String frist) {
        this.frist = frist;
    }

    public String getUnfrist() {
        return unfrist;
    }

    public void setUnfrist(String unfrist) {
        this.unfrist = unfrist;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUnmessage() {
        return unmessage;
    }

    public void setUnmessage(String unmessage) {
        this.unmessage = unmessage;
    }

    public String getContancts() {
        return contancts;
    }

    public void setContancts(String contancts) {
        this.contancts = contancts;
    }

    public String getUncontancts() {
        return uncontancts;
    }

    public void setUncontancts(String uncontancts) {
        this.uncontancts = uncontancts;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public String getUnmore() {
        return unmore;
    }

    public void setUnmore(String unmore) {
        this.unmore = unmore;
    }
}
