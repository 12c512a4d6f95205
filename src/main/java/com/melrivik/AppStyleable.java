package com.melrivik;

/**
 * The styleable attribute arrays the custom views pass to obtainStyledAttributes, declared in
 * res/values/attrs.xml. The index each view reads is the attribute's position there.
 */
public class AppStyleable {
	/**
	 * Each field is the same array object as its R.styleable entry, not a copy, so writing into an
	 * element changes it for every view that reads it.
	 */
	public static final int[] RatioImageView = R.styleable.RatioImageView;
	public static final int[] ScaleImageView = R.styleable.ScaleImageView;
	public static final int[] NoticeView = R.styleable.NoticeView;
	public static final int[] ShaderImageView = R.styleable.ShaderImageView;
	public static final int[] MyCustomCheckBox = R.styleable.MyCustomCheckBox;
	public static final int[] CircleProgressBar = R.styleable.CircleProgressBar;
	public static final int[] CircleFlowIndicatorStyle = R.styleable.CircleFlowIndicatorStyle;
	public static final int[] CustomSeekBar = R.styleable.CustomSeekBar;
	public static final int[] CustomProgressBar = R.styleable.CustomProgressBar;
	public static final int[] TagsGridView = R.styleable.TagsGridView;
}
