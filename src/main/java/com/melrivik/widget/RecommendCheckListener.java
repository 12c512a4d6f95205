/*
 * Toggles a recommendation item's checkbox on each click and copies the new state into the bean's
 * visible field, so the two stay in step.
 */
package com.melrivik.widget;

import android.view.View;

import com.melrivik.bean.RecommendCelebrityBean;

class RecommendCheckListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        // If the box was checked before the click, it ends unchecked and bean.visible ends false;
        // an unchecked box ends checked and true.
        if(itemView.checkBox.isChecked())
        {
            itemView.checkBox.setChecked(false);
            bean.visible = false;
        } else
        {
            itemView.checkBox.setChecked(true);
            bean.visible = true;
        }
    }

    final DiaoBaoRecommendItemView itemView;
    private final RecommendCelebrityBean bean;

    RecommendCheckListener(DiaoBaoRecommendItemView diaobaorecommenditemview, RecommendCelebrityBean recommendcelebritybean)
    {
        itemView = diaobaorecommenditemview;
        bean = recommendcelebritybean;
    }
}
