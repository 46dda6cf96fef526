/*
 * Lets a party member change their recorded join date. It shows the old date from cached user info
 * and a single-select calendar limited to the range from the start of 1900 through today. Year and
 * month arrows, a year-only picker and swipes move the calendar, and the calendar's listeners keep
 * the header labels and currentShowingYear in step. The confirm button is enabled only while a day
 * is selected. Confirming asks for approval in a popup, then sends the date as yyyyMMdd with the
 * cached group name, and refreshes user info before closing.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.bean.UserInfo;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.utils.ImageLoader;
import com.garriren.hplx.widget.CalendarMonthView;
import com.garriren.hplx.widget.CalendarWeekBar;
import com.garriren.hplx.widget.pickerview.CommonTimePickerBuilder;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.evrolia.mvvm.library.popup.ConfirmPopup;
import com.evrolia.mvvm.library.rx.RxDialog;

/**
 * 设置入党时间
 * 先选择年份，再选择日期
 */
public class SetJoinPartyDateActivity extends BaseActivity {

    @BindView(R.id.tv_old_date)
    TextView tvOldDate;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.iv_pre_month)
    ImageView ivPreMonth;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.iv_next_month)
    ImageView ivNextMonth;
    @BindView(R.id.iv_pre_year)
    ImageView ivPreYear;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.iv_next_year)
    ImageView ivNextYear;
    @BindView(R.id.calendar_view)
    CalendarView calendarView;
    @BindView(R.id.bottom_layout)
    FrameLayout bottomLayout;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Drives the year arrows and the picker's initial value; it is updated on every month change
     * and by setShowingYear.
     */
    private int currentShowingYear; // 当前日历展示的年份

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_join_party_date);
        ButterKnife.bind(this);
        calendarView.setWeekBar(CalendarWeekBar.class);
        calendarView.setMonthView(CalendarMonthView.class);
        calendarView.setSelectSingleMode();
        // Fires after any month move, including swipes and arrow taps, so the year value follows
        // scrolling across a year boundary.
        calendarView.setOnMonthChangeListener((year, month) -> {
            currentShowingYear = year;
            tvYear.setText(year + "年");
            tvMonth.setText(month + "月");
            // Re-evaluated here as well as in the select listener, so the button state follows the
            // calendar whenever it changes.
            btnConfirm.setEnabled(calendarView.getSelectedCalendar() != null);
        });

        // Updates only the label; currentShowingYear is left to the month listener.
        calendarView.setOnYearChangeListener(year -> {
            tvYear.setText(year + "年");
            btnConfirm.setEnabled(calendarView.getSelectedCalendar() != null);
        });
        // The upper bound is today, so future join dates cannot be selected.
        calendarView.setRange(1900, 1, 1,
                calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            // Taps on days outside the range are ignored.
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                btnConfirm.setEnabled(calendarView.getSelectedCalendar() != null);
            }
        });

        tvYear.setOnClickListener(view -> {
            // 展示年份选择框
            java.util.Calendar minCalendar = java.util.Calendar.getInstance();
            java.util.Calendar maxCalendar = java.util.Calendar.getInstance();
            java.util.Calendar currentCalendar = java.util.Calendar.getInstance();

            // All three calendars start at now and differ only in year; the picker shows only the
            // year column, so month and day do not matter here.
            currentCalendar.set(java.util.Calendar.YEAR, currentShowingYear);
            minCalendar.set(java.util.Calendar.YEAR, 1900);
            maxCalendar.set(java.util.Calendar.YEAR, calendarView.getCurYear());

            new CommonTimePickerBuilder(mContext)
                    .setTimeSelectListener((date, v) -> {
                        // Only the year of the picked date is used, and setShowingYear then jumps
                        // the calendar to that year.
                        java.util.Calendar calendar = java.util.Calendar.getInstance();
                        calendar.setTime(date);
                        int year = calendar.get(java.util.Calendar.YEAR);
                        setShowingYear(year);
                        tvYear.setText(year + "年");
                    })
                    .setDate(currentCalendar)
                    .setRangDate(minCalendar, maxCalendar)
                    .setType(true, false, false, false, false, false)
                    .show();
        });
        // The initial header and year come from today, because the calendar opens on the current
        // month.
        tvYear.setText(calendarView.getCurYear() + "年");
        tvMonth.setText(calendarView.getCurMonth() + "月");
        currentShowingYear = calendarView.getCurYear();
        // Starts disabled when nothing is selected on entry.
        btnConfirm.setEnabled(calendarView.getSelectedCalendar() != null);

        // 显示基本信息
        UserInfo userInfo = UserManager.get().getUserInfo();
        if (userInfo != null) {
            ImageLoader.load(ivAvatar, userInfo.getLogo());
            UserInfo.CcpData ccpData = userInfo.getCcp();
            if (ccpData != null) {
                // enrollday is read as year, month and day: the first four characters, the next
                // two and the rest, joined by dashes. A null value, or one shorter than six
                // characters, throws inside the try, and the label then falls back to the prefix
                // alone.
                String enrollday = ccpData.getEnrollday();
                try {
                    tvOldDate.setText("原入党时间："+enrollday.substring(0, 4) + "-" + enrollday.substring(4, 6) + "-" + enrollday.substring(6));
                } catch (Exception e) {
                    e.printStackTrace();
                    tvOldDate.setText("原入党时间："  );
                }

            }
        }
    }

    /**
     * Years past the range's last year are ignored, so pressing next-year while viewing the
     * current year does nothing. Otherwise the calendar scrolls to today's month and day within
     * the new year; for example, while viewing year Y, pre-year passes Y-1.
     */
    private void setShowingYear(int newYear) {
        if (newYear > calendarView.getMaxRangeCalendar().getYear()) {
            return;
        }
        currentShowingYear = newYear;
        calendarView.scrollToCalendar(newYear, calendarView.getCurMonth(), calendarView.getCurDay());
    }

    @OnClick(R.id.iv_pre_year)
    public void onIvPreYearClicked() {
        setShowingYear(currentShowingYear - 1);
    }

    @OnClick(R.id.iv_next_year)
    public void onIvNextYearClicked() {
        setShowingYear(currentShowingYear + 1);
    }

    @OnClick(R.id.iv_pre_month)
    public void onIvPreMonthClicked() {
        // Smooth-scrolls one month, after which the month listener refreshes both labels and the
        // year.
        calendarView.scrollToPre(true);
    }

    @OnClick(R.id.iv_next_month)
    public void onIvNextMonthClicked() {
        calendarView.scrollToNext(true);
    }

    @OnClick(R.id.btn_confirm)
    public void onBtnConfirmClicked() {
        // Not null here, because the button is enabled only while getSelectedCalendar returns a
        // value.
        Calendar selectedCalendar = calendarView.getSelectedCalendar();
        long selectedTimeInMillis = selectedCalendar.getTimeInMillis();

        new ConfirmPopup(mContext)
                .title("入党时间确定")
                .content("新入党时间："+TimeUtils.millis2String(selectedTimeInMillis,"yyyy-MM-dd"))
                .onCreated(popupView->{
                    TextView tvContent = popupView.findViewById(R.id.tv_content);
                    tvContent.setTextColor(ColorUtils.getColor(R.color.color_FA6830));
                })
                .onConfirm(popupView -> {
                    // 调用接口将入党日期更新

                    String selectedDate = TimeUtils.millis2String(selectedTimeInMillis,"yyyyMMdd");
                    //党员注册接口 设置入党时间
                    UserInfo userInfo = UserManager.get().getUserInfo();
                    // partyName stays null when there is no cached user or no ccp data, and it is
                    // sent to the API as null. selectedDate uses the same yyyyMMdd layout that is
                    // parsed from enrollday above.
                    String partyName = null;
                    if (userInfo!=null){
                        UserInfo.CcpData ccp = userInfo.getCcp();
                        if (ccp!=null){
                            partyName =ccp.getGroupName();
                        }
                    }

                    ApiManager.registerPartyMember(partyName,selectedDate)
                            .compose(RxDialog.showProgress(mContext,"提交中.."))
                            .doOnNext(data->{
                                //提交成功后，更新本地用户信息
                                UserManager.get().syncUserInfoFromRemote();
                                // Runs only after a successful response; on error a toast is shown
                                // and this screen stays open.
                                finish();
                            })
                            .doOnError(ApiHelper::toastError)
                            .to(autoDispose())
                            .subscribe();

                })
                .show();
    }
}
