package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * Notice list response on MessageListResultVo. Its constructors fill the inherited resultcode,
 * reason and returnCode, so a result can be built in one call.
 */
public class NoticeResponseVo extends MessageListResultVo {
    private static final long serialVersionUID = -3631033848018697037L;

    public static String simpleName = "NoticeResponseVo";

    /**
     * Declares its own has_next, hiding the parent's field. It starts as "false", so a new
     * response reports no next page until setHas_next is called.
     */
    private String has_next = "false";

    private String noticeId;

    private List<NoticeVo> noticeList;

    public NoticeResponseVo() {
    }

    public NoticeResponseVo(String resultcode) {
        this.resultcode = resultcode;
    }

    public NoticeResponseVo(String resultcode, String reason) {
        this.resultcode = resultcode;
        this.reason = reason;
    }

    public NoticeResponseVo(String resultcode, String reason, String returnCode) {
        this.resultcode = resultcode;
        this.reason = reason;
        this.returnCode = returnCode;
    }

    /**
     * These overrides use this class's has_next, so the parent's field is not read or written
     * through them.
     */
    @Override
    public String getHas_next() {
        return has_next;
    }

    @Override
    public void setHas_next(String has_next) {
        this.has_next = has_next;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public List<NoticeVo> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<NoticeVo> noticeList) {
        this.noticeList = noticeList;
    }

}
