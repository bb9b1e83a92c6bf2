/*
 * Shows the device events of one day in a list, under a three-tab drop-down menu for device, event
 * type and date, with a calendar and pull-to-refresh that steps one day at a time. Picking a tab
 * item, a calendar day or pulling the list updates selectedDay and the adapters' current choices,
 * then calls queryEvents, which asks CloudEventManager (when isApMode) or ApEventManager for that
 * day. Replies arrive as EventBus messages that onGetEventList filters, sorts and shows, or turns
 * into an empty-state view. Calendar markers come from a per-device date map delivered by a sticky
 * message. setDeviceList must run before onCreate for AP mode to pick its device there.
 */
package com.torrelia.care.viewer.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.EventBean;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.torrelia.care.view.DropDownMenu;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.DeviceListProvider;
import com.torrelia.care.viewer.main.BaseFragment;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;
import com.torrelia.carepro.tools.DateUtils;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.manager.DeviceEventManager;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.manager.PageStatistics;
import com.torrelia.framwork.utiles.DisplayUtils;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Several subscribers take the same EventMessage type, so each checks getCode and ignores every
 * code it does not handle.
 */
@w4.EventBusSubscribe
public class MessageFragment extends BaseFragment implements View.OnClickListener {
    public static String TAG = "MessageFragment";
    private DropDownMenu dropDownMenu;
    private List<View> popupViews = new ArrayList<>();
    private MessageDeviceAdapter deviceAdapter;
    private MessageTypeAdapter typeAdapter;
    private MessageListAdapter messageAdapter;
    private ClassicsHeader classicHeader;
    private String[] tabTitles = new String[3];
    private TextView yearText;
    private TextView monthText;
    private Date today;
    private String todayText;
    /**
     * Day whose events are shown, as yyyy-MM-dd; refresh, load-more and calendar clicks move it
     * and queryEvents reads it.
     */
    private String selectedDay;
    private ListView messageListView;
    private String[] monthArray;
    private Context context;
    private ConstraintLayout noneMessageView;
    private TextView noneMessageText;
    private boolean isLoadingEvents;
    private CalendarView calendarView;
    private ImageButton leftArrowButton;
    private ImageButton rightArrowButton;
    private View calendarLayoutView;
    /**
     * Keyed by device id, each list holding yyyy-MM-dd day strings that are parsed into calendar
     * markers.
     */
    private Map<String, List<String>> eventDates = new HashMap<>();
    private List<Device> deviceList = new ArrayList<>();
    private boolean isApMode;
    private Handler handler;
    private SmartRefreshLayout refreshLayout;
    /**
     * Non-null only while onGetEventList filters a reply; sortEvents fills it with events whose
     * type is ignored.
     */
    private List<EventBean> removedEvents;
    private List<Integer> ignoredEventTypes;
    /**
     * Set only in AP mode, from the first device of the list given to setDeviceList.
     */
    private String currentDeviceId;
    /**
     * Last position clicked in the device menu, re-applied when a device is renamed so the tab
     * text refreshes.
     */
    private int selectedDevicePosition;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The empty view is shown first and replaced only when a non-empty event list arrives for
        // the query below.
        showEmptyState();
        queryEvents();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept as the context for adapters, inflation, managers and preferences
        // for the fragment's life.
        context = getActivity();
        deviceAdapter = new MessageDeviceAdapter(context);
        typeAdapter = new MessageTypeAdapter(context);
        messageAdapter = new MessageListAdapter(context);

        // isApMode is true here only if setDeviceList was called before onCreate; the first device
        // of that list becomes the only device queried in AP mode.
        if (isApMode) {
            if (deviceList != null && deviceList.size() > 0) {
                currentDeviceId = deviceList.get(0).getDeviceId();
                CloudEventManager.getInstance().setDeviceId(currentDeviceId);
                messageAdapter.setApMode(currentDeviceId);
            }
        } else {
            // Outside AP mode the list is filled from the provider; it may still be empty, in
            // which case refreshDeviceList keeps retrying after the views are built.
            deviceList.addAll(DeviceListProvider.getDeviceList());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All views are created here rather than from container, and initViews wires the menu,
        // calendar and list before the view is returned.
        View dropDownView = LayoutInflater.from(context).inflate(R.layout.message_main_layout, null, false);
        initViews(dropDownView);
        return dropDownView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        PageStatistics.onPageEnd("\u6d88\u606f");
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatistics.onPageStart("\u6d88\u606f");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the change to hidden does work: an open drop-down menu is closed so it is not left
        // open when the fragment is shown again.
        if (!hidden) {
            return;
        }

        if (dropDownMenu == null) {
            return;
        }

        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditDeviceName(eventbus.EventMessage event) {
        if (event.getCode() == 1020) {// 更改设备名称
            //更新名称
            dropDownMenu.setCurTabPosition(0);
            // setCheckItem is given the menu with tab 0 current, so the device tab shows the new
            // name of the device last clicked; the position is then reset to -1.
            deviceAdapter.setCheckItem(selectedDevicePosition, dropDownMenu);
            dropDownMenu.setCurTabPosition(-1);

            messageAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceListChanged(eventbus.EventMessage event) {
        if (event.getCode() == 1029) {
            // The list is filtered in place and handed to the adapter again; it is not reloaded
            // from the provider.
            removeHiddenDevices(deviceList);
            deviceAdapter.updateDeviceList(deviceList);
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceRemoveEvent(eventbus.EventMessage event) {
        if (event.getCode() == 1040) {
            // The message data is the removed device's id; an empty id skips the removals but
            // still resets the selection and re-queries.
            String deviceId = (String) event.getData();
            if (!TextUtils.isEmpty(deviceId)) {
                deviceAdapter.removeDevice(deviceId);
                messageAdapter.removeDeviceMessage(deviceId);
                removeDeviceDates(deviceId);
            }

            dropDownMenu.setCurTabPosition(0);
            // After a removal the device menu falls back to position 0 so the following query does
            // not use the removed device.
            deviceAdapter.setCheckItem(0, dropDownMenu); // 选择默认的全部
            dropDownMenu.setCurTabPosition(-1);

            queryEvents();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(eventbus.EventMessage event) {
        if (event.getCode() == 1005) {
            // Only the visibility changes; the empty-view text keeps whatever it last showed.
            messageListView.setVisibility(View.GONE);
            noneMessageView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetEventCalendar(eventbus.EventMessage event) {
        if (event.getCode() == 1014) {
            // The sticky message is removed once handled, so EventBus does not deliver it again
            // when the subscriber registers later.
            EventBus.getDefault().removeStickyEvent(event);
            if (isApMode) {
                // The whole map is replaced with the manager's map, and markers for every device
                // are redrawn, whatever device is selected.
                eventDates = CloudEventManager.getInstance().getEventCalendar();
            } else {
                eventDates = ApEventManager.getInstance(context).getEventCalendar();
            }
            updateAllSchemeDates();
        } else if (event.getCode() == 1042) {
            EventBus.getDefault().removeStickyEvent(event);
            calendarView.clearSchemeDate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventList(eventbus.EventMessage event) {
        // A reply counts only while a query of this fragment is pending; clearing the flag makes a
        // second reply for the same query fall through to the other codes.
        if ((event.getCode() == 1015 || (isApMode && event.getCode() == 1049)) && isLoadingEvents) {
            isLoadingEvents = false;
            List<EventBean> eventList;
            if (isApMode) {
                eventList = CloudEventManager.getInstance().getEventList();
            } else {
                eventList = ApEventManager.getInstance(context).getEventList();
            }

            // Both the header and footer are finished, since the query may have been started by
            // either a pull-down or a pull-up.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

            if (eventList != null && eventList.size() > 0) {
                noneMessageView.setVisibility(View.GONE);
                messageListView.setVisibility(View.VISIBLE);
                // Ignored types are read fresh on each reply, so changes in notification settings
                // apply to the next result.
                ignoredEventTypes = NotificationManager.getInstance().getIgnoreEventList();
                removedEvents = new ArrayList<>();
                sortEvents(eventList);
                // Events collected during sorting are removed from the list the manager returned;
                // removeAll drops every copy, so an event added more than once is still removed.
                eventList.removeAll(removedEvents);
                removedEvents.clear();
                removedEvents = null;
                // If every event had an ignored type, the list is empty now and the empty view is
                // shown without calling updateEmptyTipText.
                if (eventList.size() == 0) {
                    noneMessageView.setVisibility(View.VISIBLE);
                    messageListView.setVisibility(View.GONE);
                    return;
                }
                messageAdapter.setEventList(eventList);
                // The list scrolls back to the newest event, which the sort put first.
                messageListView.setSelection(0);
            } else {
                showEmptyState();
            }
        } else if (event.getCode() == 1041) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            showEmptyState();
        } else if (event.getCode() == 1046) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            showNoDeviceState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetImageList(eventbus.EventMessage event) {
        if (event.getCode() == 1072) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewEventMessage(pushevent.NewEventMessage event) { // 有新的消息
        // While hidden, new-event pushes are not queried.
        if (isHidden()) {
            return;
        }
        queryEvents();
    }

    private void sortEvents(List<EventBean> eventList) {
        // Sets the system property named for the legacy merge sort before sorting with a
        // comparator that has side effects.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // 按照截图事件的创建时间逆序排序
        Collections.sort(eventList, new Comparator<EventBean>() {
            @Override
            public int compare(EventBean o1, EventBean o2) {
                // Ignored events are found as a side effect of comparing, so an event may be added
                // to removedEvents once per comparison it takes part in.
                if (ignoredEventTypes.contains(o1.getEventType())) {
                    removedEvents.add(o1);
                }
                if (ignoredEventTypes.contains(o2.getEventType())) {
                    removedEvents.add(o2);
                }
                // Newest first: o2 is compared to o1 on the createTime strings, so the order
                // follows string order of those values.
                return o2.getCreateTime().compareTo(o1.getCreateTime());
            }
        });
        // A single event is never compared, so it is checked here.
        if (eventList.size() == 1 && ignoredEventTypes.contains(eventList.get(0).getEventType())) {
            removedEvents.add(eventList.get(0));
        }
    }

    /**
     * Uses the iterator's remove so the list can be changed while walking it; an empty id or the
     * id "1111" drops the device.
     */
    private void removeHiddenDevices(List<Device> devices) {
        Iterator<Device> iterator = devices.iterator();
        while (iterator.hasNext()) {
            Device device = iterator.next();
            if (TextUtils.isEmpty(device.getDeviceId()) || device.getDeviceId().equals("1111")) {
                // 移除隐藏设备
                iterator.remove();
            }
        }
    }

    /**
     * The result's toString is used as the key in scheme maps, and CalendarSelectListener parses
     * that same string as yyyyMMdd.
     */
    private Calendar createCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private void initViews(View dropDownView) {
        // today and todayText are fixed when the view is built; showSelectedDeviceEvent moves
        // todayText forward if the day has changed.
        today = new Date();
        selectedDay = todayText = DateUtils.date2String("yyyy-MM-dd", today);
        // Tab titles are in menu order: all devices, all types, then today's date as MM-dd.
        tabTitles[0] = getResources().getString(R.string.message_all_devices_label);
        tabTitles[1] = getResources().getString(R.string.message_all_device_types_label);
        tabTitles[2] = DateUtils.date2String("MM-dd", today);

        RelativeLayout titleRel = (RelativeLayout) dropDownView.findViewById(R.id.title_layout);
        // Top padding equal to the status bar height keeps the title below it.
        titleRel.setPadding(0, DisplayUtils.getStatusBarHeight(context), 0, 0);

        monthArray = getResources().getStringArray(R.array.month_array);
        dropDownMenu = (DropDownMenu) dropDownView.findViewById(R.id.dropDownMenu);
        //init menu
        ListView deviceListView = new ListView(context);
        removeHiddenDevices(deviceList);
        deviceAdapter.updateDeviceList(deviceList);
        // Starts the 800 ms retry loop that fills the device menu once a device list can be found.
        postDeviceListRefresh();
        deviceListView.setDividerHeight(0);
        deviceListView.setAdapter(deviceAdapter);

        ListView listView = new ListView(context);
        listView.setDividerHeight(0);
        listView.setAdapter(typeAdapter);
        // Must run after todayText is set, since the calendar range and header text are taken from
        // it.
        initCalendarView();
        //init popup view
        popupViews.add(deviceListView);
        popupViews.add(listView);
        popupViews.add(calendarLayoutView);

        deviceListView.setOnItemClickListener(new DeviceItemClickListener());

        listView.setOnItemClickListener(new TypeItemClickListener());

        //body
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.message_content_layout, null, false);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(false);
        classicHeader = view.findViewById(R.id.classic_header);

        // The header and footer texts are static fields of the refresh library's classes, so
        // setting them here changes them for every such header and footer in the process.
        classicHeader.setEnableLastTime(false);
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.refresh_header_pulling_today_label);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.refresh_header_release_label);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.refresh_header_refreshing_label);
        ClassicsHeader.REFRESH_HEADER_FINISH = getString(R.string.refresh_header_finish_label);
        ClassicsHeader.REFRESH_HEADER_FAILED = getString(R.string.refresh_header_failed_label);

        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.refresh_footer_pulling_label);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.refresh_footer_release_label);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.refresh_footer_loading_label);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.refresh_footer_finish_label);
        ClassicsFooter.REFRESH_FOOTER_FAILED = getString(R.string.refresh_footer_failed_label);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.refresh_footer_nothing_label);

        messageListView = (ListView) view.findViewById(R.id.message_listview);
        noneMessageView = (ConstraintLayout) view.findViewById(R.id.noneMessageView);
        noneMessageText = (TextView) view.findViewById(R.id.none_message_tv);
        messageListView.setAdapter(messageAdapter);
        messageListView.setOnItemClickListener(new EventItemClickListener());

        // The menu takes the tab titles, their popups and the message content view as its body.
        dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), popupViews, view);
        initRefreshListeners();
    }

    private void initCalendarView() {
        calendarLayoutView = LayoutInflater.from(context).inflate(R.layout.message_calendar_layout, null, false);
        monthText = (TextView) calendarLayoutView.findViewById(R.id.calendar_month_text);
        yearText = (TextView) calendarLayoutView.findViewById(R.id.calendar_year_text);
        leftArrowButton = (ImageButton) calendarLayoutView.findViewById(R.id.arrow_left_btn);
        rightArrowButton = (ImageButton) calendarLayoutView.findViewById(R.id.arrow_right_btn);
        leftArrowButton.setOnClickListener(MessageFragment.this);
        rightArrowButton.setOnClickListener(MessageFragment.this);

        calendarView = (CalendarView) calendarLayoutView.findViewById(R.id.calendar_view);
        // The calendar shows only the current month's days and allows one selected day.
        calendarView.setOnlyCurrentMode();
        String[] dates = todayText.split("-");
        yearText.setText(dates[0]);
        monthText.setText(dates[1]);
        // The range runs from 2000-01-01 to the day in todayText, so days after today cannot be
        // picked.
        calendarView.setRange(2000, 1, 1, Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), Integer.parseInt(dates[2]));
        calendarView.setSelectSingleMode();
        calendarView.setOnCalendarSelectListener(new CalendarSelectListener());
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Header text follows paging; String.valueOf gives the month without a leading
                // zero, unlike the split value shown at start.
                yearText.setText(String.valueOf(year));
                monthText.setText(String.valueOf(month));
            }
        });
    }

    private void initRefreshListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {// 下拉刷新获取新的一天
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The work runs 1000 ms after the gesture, on the refresh layout's view.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ZJLog.i(TAG, "setOnRefreshListener, selectDay:" + selectedDay);
                        // Pulling down on today only ends the refresh, since there is no later day
                        // to show.
                        if (selectedDay.equals(todayText)) {
                            ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.refresh_header_pulling_today_label);
                            refreshLayout.finishRefresh();
                        } else {
                            // Moves one day forward; the refresh stays open until onGetEventList
                            // receives a reply or the 1041 or 1046 message from queryEvents.
                            selectedDay = DateUtils.addDays(selectedDay, "yyyy-MM-dd", 1);
                            // setTabText takes no tab index, so the current tab position is set
                            // before it and cleared to -1 after.
                            dropDownMenu.setCurTabPosition(4);
                            dropDownMenu.setTabText(DateUtils.convertFormat(selectedDay, "yyyy-MM-dd", "MM-dd"));
                            dropDownMenu.setCurTabPosition(-1);
                            queryEvents();
                            Calendar cal = parseCalendar(selectedDay);
                            // The calendar is scrolled to the new day so its page matches the date
                            // tab.
                            calendarView.scrollToCalendar(cal.getYear(), cal.getMonth(), cal.getDay());
                            // The pull label tells the user whether another pull-down can still
                            // move forward a day.
                            if (selectedDay.equals(todayText)) {
                                ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.refresh_header_pulling_today_label);
                            } else {
                                ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.refresh_header_pulling_label);
                            }
                        }
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//上拉加载前一天
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                MessageFragment.this.refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.refresh_header_pulling_label);
                        // Moves one day back with no lower bound checked here; the footer is
                        // finished by the reply handling in onGetEventList.
                        selectedDay = DateUtils.addDays(selectedDay, "yyyy-MM-dd", -1);
                        ZJLog.i(TAG, "setOnLoadMoreListener, selectDay:" + selectedDay);
                        dropDownMenu.setCurTabPosition(4);
                        dropDownMenu.setTabText(DateUtils.convertFormat(selectedDay, "yyyy-MM-dd", "MM-dd"));
                        dropDownMenu.setCurTabPosition(-1);
                        queryEvents();
                        Calendar cal = parseCalendar(selectedDay);
                        calendarView.scrollToCalendar(cal.getYear(), cal.getMonth(), cal.getDay());
                    }
                }, 1000);
            }
        });
    }

    private void refreshDeviceList() {
        // Outside AP mode an empty list is refilled from the provider on each try.
        if (deviceList.size() == 0 && !isApMode) {
            deviceList.addAll(DeviceListProvider.getDeviceList());
        }
        // An account whose groups have come without a camera stops the retries too.
        if (deviceList.size() == 0 && ZJViewerSdk.getInstance().getGroupManagerInstance().getGroupList().isEmpty()) {
            // Schedules another try; the same Handler is reused while the loop runs.
            postDeviceListRefresh();
        } else {
            // Once devices or groups exist, the list is filtered and shown, and the handler is
            // dropped so a later postDeviceListRefresh makes a new one.
            removeHiddenDevices(deviceList);
            deviceAdapter.updateDeviceList(deviceList);
            deviceAdapter.notifyDataSetChanged();
            handler = null;
        }
    }

    // Retries every 800 ms until the device list is available
    private void postDeviceListRefresh() {
        // A Handler made with no arguments uses the calling thread's Looper, here the thread that
        // ran initViews.
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(this::refreshDeviceList, 800);
    }

    private void queryEvents() {
        doNothing();

        // The adapter's current value is compared with the all-devices label, so the first menu
        // item yields that label text rather than an id; deviceId must not be null for equals.
        String deviceId = deviceAdapter.getCurrentDevice();
        if (isApMode) {
            deviceId = currentDeviceId;
        }
        boolean isAll = deviceId.equals(this.getResources().getString(R.string.message_all_devices_label));
        // The manager's date check runs only for a single device; for all devices the query is
        // always sent.
        if (!isAll && !DeviceEventManager.getInstance().canQueryDate(deviceId, selectedDay)) {
            if (DeviceEventManager.getInstance().getQueryState(deviceId) == 0) {
                // Posts the result instead of showing it here, so onGetEventList ends the refresh
                // indicators and shows the empty view.
                EventBus.getDefault().post(new eventbus.EventMessage<>(1046));
            } else {
                EventBus.getDefault().post(new eventbus.EventMessage<>(1041));
            }
            return;
        }
        // Set only when a request is sent, so onGetEventList accepts exactly the reply that
        // follows.
        isLoadingEvents = true;

        if (isApMode) {
            CloudEventManager.getInstance().queryEventList(currentDeviceId, typeAdapter.getCurrentType(), selectedDay);
        } else {
            // An empty device id asks ApEventManager for events of all devices.
            ApEventManager.getInstance(context).queryEventList(isAll ? "" : deviceAdapter.getCurrentDevice(), typeAdapter.getCurrentType(), selectedDay);
        }
    }

    private void doNothing() {
    }

    public void setDeviceList(List<Device> deviceList) {
        // The given list is stored as is, so removeHiddenDevices later changes the caller's list
        // too.
        this.deviceList = deviceList;
        isApMode = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.arrow_left_btn:
                // Pages the calendar by one month; onMonthChange then updates the year and month
                // text.
                calendarView.scrollToPre(true);
                break;
            case R.id.arrow_right_btn:
                calendarView.scrollToNext(true);
                break;
            default:
                break;

        }
    }

    private void removeDeviceDates(String deviceId) {
        eventDates.remove(deviceId);
        // Markers of all remaining devices are redrawn, even when a single device is selected.
        updateAllSchemeDates();
    }

    private void updateAllSchemeDates() {
        // Keys are the calendar's toString, so a day with events on two devices gives one marker.
        Map<String, Calendar> map = new HashMap<>(0);
        for (Map.Entry<String, List<String>> entry : eventDates.entrySet()) {
            for (String date : entry.getValue()) {
                // Each date string is converted three times from yyyy-MM-dd, into year, month and
                // day numbers.
                Calendar calendar = createCalendar(Integer.parseInt(DateUtils.convertFormat(date, "yyyy-MM-dd", "yyyy")), Integer.parseInt(DateUtils.convertFormat(date, "yyyy-MM-dd", "MM")),
                        Integer.parseInt(DateUtils.convertFormat(date, "yyyy-MM-dd", "dd")));
                map.put(calendar.toString(), calendar);
            }
        }
        calendarView.setSchemeDate(map);
    }

    private void updateDeviceSchemeDates(String deviceId) {
        // An unknown device, a null list or an empty list each clear all markers.
        if (eventDates.containsKey(deviceId)) {
            List<String> dates = eventDates.get(deviceId);
            if (dates == null || dates.size() <= 0) {
                calendarView.clearSchemeDate();
                return;
            }
            Map<String, Calendar> map = new HashMap<>(0);
            for (String date : dates) {
                Calendar calendar = createCalendar(Integer.parseInt(DateUtils.convertFormat(date, "yyyy-MM-dd", "yyyy")), Integer.parseInt(DateUtils.convertFormat(date, "yyyy-MM-dd", "MM")),
                        Integer.parseInt(DateUtils.convertFormat(date, "yyyy-MM-dd", "dd")));
                map.put(calendar.toString(), calendar);
            }
            calendarView.setSchemeDate(map);
        } else {
            calendarView.clearSchemeDate();
        }
    }

    private void showNoDeviceState() {
        noneMessageView.setVisibility(View.VISIBLE);
        messageListView.setVisibility(View.GONE);
        // A null or empty device list gives the no-device text; otherwise the text depends on the
        // current device.
        if (deviceList == null || deviceList.size() == 0) {
            noneMessageText.setText(this.getString(R.string.message_no_device_tips));
        } else {
            updateEmptyTipText();
        }
    }

    private void showEmptyState() {
        noneMessageView.setVisibility(View.VISIBLE);
        messageListView.setVisibility(View.GONE);
        // Same rules as showNoDeviceState; used at start and when a reply has no events.
        if (deviceList == null || deviceList.size() == 0) {
            noneMessageText.setText(this.getString(R.string.message_no_device_tips));
        } else {
            updateEmptyTipText();
        }
    }

    private void updateEmptyTipText() {
        String deviceName = deviceAdapter.getCurrentDevice();
        // The all-devices label is treated as no device, which gives the plain no-message text.
        if (deviceName.equals(this.getResources().getString(R.string.message_all_devices_label))) {
            deviceName = "";
        }
        if (TextUtils.isEmpty(deviceName)) {
            noneMessageText.setText(this.getString(R.string.message_no_message_tips));
        } else {
            // A single device gets the cannot-query text when the manager says it cannot be
            // queried.
            if (DeviceEventManager.getInstance().canQuery(deviceName)) {
                noneMessageText.setText(this.getString(R.string.message_no_message_tips));
            } else {
                noneMessageText.setText(this.getString(R.string.message_cant_query_tips));
            }
        }
    }

    public void clearNewEventCounts() {
        // Each device's new-event count is stored under its id followed by "Event"; with no
        // devices only the 1043 message is posted.
        for (Device device : deviceList) {
            ZJLog.i(TAG, "clearNewEventCount:" + device.getDeviceId());
            PreferenceHelper.getInstance(context).putInt(device.getDeviceId() + "Event", 0);
        }
        EventBus.getDefault().post(new eventbus.EventMessage<>(1043));
    }

    private void selectDevice(int position) {
        // The adapter gets the list again before the check, so the position is applied to the
        // current devices.
        deviceAdapter.updateDeviceList(deviceList);
        // The check must come before queryEvents, which reads the adapter's current device.
        deviceAdapter.setCheckItem(position, dropDownMenu);
        queryEvents();

        // Markers then show the dates of the chosen device, or of all devices for the first item.
        String deviceId = deviceAdapter.getCurrentDevice();
        if (deviceId.equals(getResources().getString(R.string.message_all_devices_label))) {
            updateAllSchemeDates();
        } else {
            updateDeviceSchemeDates(deviceId);
        }
    }

    private Calendar parseCalendar(String day) {
        Calendar calendar = new Calendar();
        try {
            // Expects yyyy-MM-dd; if parsing fails the stack trace is printed and the fields not
            // reached keep the calendar's initial values.
            String dates[] = day.split("-");
            calendar.setYear(Integer.parseInt(dates[0]));
            calendar.setMonth(Integer.parseInt(dates[1]));
            calendar.setDay(Integer.parseInt(dates[2]));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return calendar;
    }

    public void showSelectedDeviceEvent(String deviceId) {
        // Fills an empty device list from the provider, in either mode.
        if (this.deviceList.size() == 0) {
            this.deviceList.addAll(DeviceListProvider.getDeviceList());
        }
        noneMessageText.setText(getString(R.string.message_no_message_tips));
        // An empty id re-queries with the current device, type and day selections.
        if (TextUtils.isEmpty(deviceId)) {
            messageAdapter.getEventList();
            queryEvents();
        } else {
            if (deviceList != null && deviceList.size() > 0) {
                // Filtering first makes indexOf match the positions the device menu shows after
                // its leading item.
                removeHiddenDevices(deviceList);
                for (Device device : deviceList) {
                    if (!TextUtils.isEmpty(device.getDeviceId()) && device.getDeviceId().equals(deviceId)) {
                        int index = deviceList.indexOf(device);
                        if (index != -1) {
                            dropDownMenu.setCurTabPosition(0);
                            String deviceName = DeviceManager.getInstance().getDeviceName(deviceId);
                            // A device with no stored name is shown under the default new-device
                            // name.
                            dropDownMenu.setTabText(TextUtils.isEmpty(deviceName) ? getString(R.string.default_new_device_name) : deviceName);
                            dropDownMenu.setCurTabPosition(-1);
                            // The day is reset to today and written to the date tab and calendar
                            // before the device is selected.
                            selectedDay = todayText;
                            dropDownMenu.setCurTabPosition(4);
                            dropDownMenu.setTabText(DateUtils.convertFormat(selectedDay, "yyyy-MM-dd", "MM-dd"));
                            dropDownMenu.setCurTabPosition(-1);
                            Calendar cal = parseCalendar(selectedDay);
                            calendarView.scrollToCalendar(cal.getYear(), cal.getMonth(), cal.getDay());
                            // the first item of the device menu is "all devices"
                            selectDevice(index + 1);
                        }
                        // Returns after the first matching device, so the calendar range below is
                        // not extended on this path.
                        return;
                    }
                }
            }
        }
        // Runs only when the id is empty or no device matched.
        String currentDay = DateUtils.date2String("yyyy-MM-dd", new Date());
        if (!TextUtils.isEmpty(currentDay)) {
            // the date has changed since the view was created, extend the calendar range
            if (!todayText.equals(currentDay)) {
                todayText = currentDay;
                String[] dates = currentDay.split("-");
                // Widens the calendar range to end on the new day so it can be picked.
                calendarView.setRange(2000, 1, 1, Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), Integer.parseInt(dates[2]));
            }
        }
    }

    class DeviceItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Saved for onEditDeviceName, which re-checks this position when a name changes.
            selectedDevicePosition = position;
            selectDevice(position);
        }
    }

    class TypeItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Checks the type in the menu, then re-queries the current day with that type.
            typeAdapter.setCheckItem(position, dropDownMenu);
            queryEvents();
        }
    }

    class EventItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            EventBean event = (EventBean) messageAdapter.getItem(position);
            if (event != null) {
                event.getEventType();

                String picTime = event.getCreateTime();

                // The image name is looked up in ApEventManager in both modes, by device id and
                // event time.
                String picName = ApEventManager.getInstance(context).getImageName(event.getDeviceId(), picTime);

                // Outside AP mode an event with no image name opens nothing.
                if (!isApMode && TextUtils.isEmpty(picName)) { // 云端模式
                    return;
                }

                //show detail of photo/video
                Intent intent = new Intent(context, MessageDetailsActivity.class);
                // MessageDetailsActivity reads the event, mode, time and image name under these
                // keys; in AP mode the device id is added.
                intent.putExtra("intent_event_bean", event);
                intent.putExtra("ap_mode", isApMode);
                intent.putExtra("image_time", picTime);
                intent.putExtra("image_name", picName);
                if (isApMode) {
                    intent.putExtra("deviceId", currentDeviceId);
                }

                startActivity(intent);
            }
        }
    }

    class CalendarSelectListener implements CalendarView.OnCalendarSelectListener {
        @Override
        public void onCalendarSelect(Calendar calendarDate, boolean isClick) {
            // Only selections with isClick true change the day; others, such as those with isClick
            // false, are ignored.
            if (isClick) {
                String date = calendarDate.toString();
                // The library's calendar string is read as yyyyMMdd, shown on the date tab as
                // MM-dd and stored as selectedDay in yyyy-MM-dd.
                dropDownMenu.setTabText(DateUtils.convertFormat(date, "yyyyMMdd", "MM-dd"));
                dropDownMenu.closeMenu(true);
                selectedDay = DateUtils.convertFormat(date, "yyyyMMdd", "yyyy-MM-dd");
                queryEvents();
                // As in the refresh listener, the pull label shows whether a later day can still
                // be reached.
                if (selectedDay.equals(todayText)) {
                    ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.refresh_header_pulling_today_label);
                } else {
                    ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.refresh_header_pulling_label);
                }
            }
        }

        @Override
        public void onCalendarOutOfRange(Calendar calendar) {

        }
    }

}
