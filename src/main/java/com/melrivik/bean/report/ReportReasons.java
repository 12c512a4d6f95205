/*
 * Builds the localized report-reason lists for videos, comments and messages. Each call returns a
 * new list of four ReportReason objects with ids 0 to 3 in list order. Each label is read from the
 * string resources through the given context, so a null context throws.
 */
package com.melrivik.bean.report;

import android.content.Context;

import com.melrivik.R;

import java.util.ArrayList;
import java.util.List;

public class ReportReasons
{
	/**
	 * Video reasons are not related to a game, illegal, reprinted or infringing, and low quality.
	 */
	public static List getVideoReportReasons(Context context)
	{
		List reasons = new ArrayList();
		
		reasons.add(new ReportReason(0,context.getString(R.string.text_no_related_to_game)));
		reasons.add(new ReportReason(1,context.getString(R.string.text_illegal_video)));
		reasons.add(new ReportReason(2,context.getString(R.string.text_reprinted_or_infringement)));
		reasons.add(new ReportReason(3,context.getString(R.string.text_low_quality_video)));
		
		return reasons;
	}
	
	/**
	 * The comment and message lists share the advertising and curse labels at ids 1 and 2. An id
	 * alone therefore does not tell which reason was chosen without knowing the list it came from.
	 */
	public static List getCommentReportReasons(Context context)
	{
		List reasons = new ArrayList();
		
		reasons.add(new ReportReason(0,context.getString(R.string.text_spreading_sex_information)));
		reasons.add(new ReportReason(1,context.getString(R.string.text_advertising)));
		reasons.add(new ReportReason(2,context.getString(R.string.text_curse)));
		reasons.add(new ReportReason(3,context.getString(R.string.text_too_much_message)));
		
		return reasons;
	}
	
	/**
	 * Message reasons differ from comment reasons only at ids 0 and 3.
	 */
	public static List getMessageReportReasons(Context context)
	{
		List reasons = new ArrayList();
		
		reasons.add(new ReportReason(0,context.getString(R.string.text_violence_or_sex)));
		reasons.add(new ReportReason(1,context.getString(R.string.text_advertising)));
		reasons.add(new ReportReason(2,context.getString(R.string.text_curse)));
		reasons.add(new ReportReason(3,context.getString(R.string.text_no_use_message)));
		
		return reasons;
	}
}
