package com.evlevio.smarthome.viewer.business.impl;

import com.evlevio.smarthome.viewer.bean.config.EventBean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the SDK's native engine: the events of the cameras, kept per camera and day
 * (yyyy-MM-dd) in time order, each with a snapshot picture on the cloud (a plain image in a colour
 * of its camera). It starts with the events of the data file stubs/host/events.json, put on days
 * counted back from today; a camera makes a new one with NativeEngine.raiseEvent, which the cloud
 * notices to the app.
 */
public final class NativeEngineEvents {
    private static final Map<String, TreeMap<String, List<EventBean>>> events = new HashMap<>();
    private static final Gson GSON = new Gson();

    /** An event of the data file: how many days before today, the time of day and its type. */
    private static class Seed {
        int daysAgo, eventType;
        String time;
    }

    static {
        loadEvents();
    }

    /** The data file: {"device id": [{"daysAgo": 0, "time": "08:15:00", "eventType": 100000}]}. */
    private static void loadEvents() {
        try (Reader reader = new FileReader("stubs/host/events.json")) {
            Map<String, List<Seed>> seeds = GSON.fromJson(reader, new TypeToken<Map<String, List<Seed>>>() { }.getType());
            seeds.forEach((deviceId, list) -> list.forEach(seed -> {
                addEvent(deviceId, seed.eventType, dayBefore(seed.daysAgo) + " " + seed.time);
            }));
        } catch (IOException e) {
            System.out.println("Engine stand-in: no events file, " + e.getMessage());
        }
    }

    /** The day (yyyy-MM-dd) that many days before today, where the data files put what they seed. */
    static String dayBefore(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return format("yyyy-MM-dd", day.getTime());
    }

    /** Keeps an event that the camera made at time (yyyy-MM-dd HH:mm:ss), and its snapshot on the cloud. */
    public static EventBean addEvent(String deviceId, int eventType, String time) {
        String fileId = "event-" + UUID.randomUUID();
        NativeEngine.cloudFiles.put(fileId, snapshot(deviceId));
        JsonObject json = new JsonObject();
        json.addProperty("deviceId", deviceId);
        json.addProperty("eventId", eventType);
        json.addProperty("eventType", eventType);
        json.addProperty("createTime", time);
        json.addProperty("picFileID", fileId);
        EventBean event = GSON.fromJson(json, EventBean.class);
        List<EventBean> day = events.computeIfAbsent(deviceId, id -> new TreeMap<>()).computeIfAbsent(time.substring(0, 10), d -> new ArrayList<>());
        day.add(event);
        day.sort(Comparator.comparing(EventBean::getCreateTime));
        return event;
    }

    /** Whether the camera is one of the signed-in account's. */
    static boolean owned(String deviceId) {
        NativeEngine.Camera camera = NativeEngine.cameras.get(deviceId);
        return camera != null && camera.owner != null && camera.owner.equals(NativeEngine.userId);
    }

    /** The days that have events of the camera, from beginTime's day on. */
    static List<String> days(String deviceId, String beginTime) {
        return new ArrayList<>(events.getOrDefault(deviceId, new TreeMap<>()).tailMap(beginTime.substring(0, 10)).keySet());
    }

    /** Copies of the camera's events of beginTime's day, from beginTime on. */
    static List<EventBean> list(String deviceId, String beginTime) {
        List<EventBean> list = new ArrayList<>();
        for (EventBean event : events.getOrDefault(deviceId, new TreeMap<>()).getOrDefault(beginTime.substring(0, 10), Collections.emptyList())) {
            if (event.getCreateTime().compareTo(beginTime) >= 0) {
                list.add(NativeEngine.copy(event, EventBean.class));
            }
        }
        return list;
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static byte[] snapshot(String deviceId) {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(deviceId.hashCode() & 0xFFFFFF));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
