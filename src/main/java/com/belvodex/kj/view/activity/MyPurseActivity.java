/*
 * Shows the user's spending records split into four periods, each held in its own PurseFragment,
 * with a radio group choosing the visible one. putFragments builds the day, week, month and all
 * fragments in that order. Their positions 0 to 3 therefore match the indices the radio listener
 * passes to switchPage, and page 0 is shown first. Each fragment gets its period string and a
 * reference back to this activity. updateMoney sets the balance and spending text shown above the
 * pages.
 */
package com.belvodex.kj.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.view.core.AbsFragment;
import com.belvodex.kj.view.core.AbsFragmentActivity;
import com.belvodex.kj.view.core.IPage;
import com.belvodex.kj.view.fragment.purse.PurseFragment;

import java.util.ArrayList;

public class MyPurseActivity extends AbsFragmentActivity implements IPage {
    private TextView tv_purse_remain;
    private TextView tv_purse_time;
    private TextView tv_purse_time_money;
    /**
     * Period keys handed to the fragments through setCurrType, one key per fragment.
     */
    private final String day = "day";
    private final String week = "week";
    private final String month = "month";
    private final String all = "all";
    private RadioGroup rg_purse_time_class;

    @Override
    protected IPage getIPage() {
        return this;
    }

    @Override
    public FragmentActivity getCurrActivity() {
        return this;
    }

    @Override
    protected int getRootViewID() {
        return R.layout.activity_my_purse;
    }

    @Override
    public void findView(View rootView) {
        setTitleLayout(R.string.consume_record);
        tv_purse_remain = getView(R.id.tv_purse_remain);
        tv_purse_time = getView(R.id.tv_purse_time);
        tv_purse_time_money = getView(R.id.tv_purse_time_money);
        rg_purse_time_class = getView(R.id.rg_purse_time_class);
        rg_purse_time_class.setOnCheckedChangeListener(new OnChangeListener());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void putFragments(ArrayList<AbsFragment> fragments) {
        PurseFragment dayFragment = new PurseFragment();
        dayFragment.setCurrType(day);
        dayFragment.setPurseActivity(this);
        PurseFragment weekFragment = new PurseFragment();
        weekFragment.setCurrType(week);
        weekFragment.setPurseActivity(this);
        PurseFragment monthFragment = new PurseFragment();
        monthFragment.setCurrType(month);
        monthFragment.setPurseActivity(this);
        PurseFragment allFragment = new PurseFragment();
        allFragment.setCurrType(all);
        allFragment.setPurseActivity(this);
        // This order must stay day, week, month, all, since the radio listener switches pages by
        // these fixed positions; reordering would show the wrong period for a button.
        fragments.add(dayFragment);
        fragments.add(weekFragment);
        fragments.add(monthFragment);
        fragments.add(allFragment);
    }

    @Override
    public int getDefaultIndex() {
        return 0;
    }

    @Override
    public int getHolderID() {
        return R.id.fl_my_purse_holder;
    }

    private class OnChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // Each known button selects its page by fixed index and sets the heading label to
            // match; any other checked id changes nothing.
            switch (checkedId) {
                case R.id.rb_purse_time_today:
                    switchPage(0);
                    tv_purse_time.setText("今日支出");
                    break;
                case R.id.rb_purse_time_week:
                    switchPage(1);
                    tv_purse_time.setText("本周支出");
                    break;
                case R.id.rb_purse_time_month:
                    switchPage(2);
                    tv_purse_time.setText("本月支出");
                    break;
                case R.id.rb_purse_time_total:
                    switchPage(3);
                    tv_purse_time.setText("全部支出");
                    break;
            }
        }
    }

    /**
     * Writes both strings as given into the balance and period-spending views; findView must have
     * run first, since it is what assigns these view fields.
     */
    public void updateMoney(String remain, String consume) {
        tv_purse_remain.setText(remain);
        tv_purse_time_money.setText(consume);
    }
}
