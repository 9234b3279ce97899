package com.xinstall.model;

import java.util.HashMap;
import java.util.Map;

/**
 * What the install server said for this install: channel, the custom data ("uo", "co" …), the
 * time span and whether this is the first fetch for the install.
 */
public class XAppData {
    private final String channelCode;
    private final Map<String, String> extraData;
    private final String timeSpan;
    private final boolean firstFetch;

    public XAppData(String channelCode, Map<String, String> extraData, String timeSpan,
                    boolean firstFetch) {
        this.channelCode = channelCode;
        this.extraData = new HashMap<>(extraData);
        this.timeSpan = timeSpan;
        this.firstFetch = firstFetch;
    }

    public String getChannelCode() {
        return channelCode;
    }

    /** Never null. */
    public Map<String, String> getExtraData() {
        return extraData;
    }

    public String getTimeSpan() {
        return timeSpan;
    }

    public boolean isFirstFetch() {
        return firstFetch;
    }
}
