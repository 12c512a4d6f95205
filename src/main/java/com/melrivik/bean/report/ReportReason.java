/*
 * Pairs a numeric reason id with its display text, readable only through the getters. The no-arg
 * constructor leaves the id 0 and the text null.
 */
package com.melrivik.bean.report;

public class ReportReason
{
    private int reasonId;
    
    private String reasonText;
    
    public ReportReason(){}
    
    public ReportReason(int id,String text)
    {
    	reasonId = id;
    	reasonText = text;
    }
    
    public int getReasonId()
    {
        return reasonId;
    }

    public String getReasonText()
    {
        return reasonText;
    }
}
