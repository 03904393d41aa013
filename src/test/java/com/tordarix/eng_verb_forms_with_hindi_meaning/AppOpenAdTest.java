package com.tordarix.eng_verb_forms_with_hindi_meaning;

import static org.junit.Assert.assertEquals;

import com.tordarix.eng_verb_forms_with_hindi_meaning.activity.Main_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Alone in its class (and JVM): the process lifecycle must start fresh. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    @Test
    public void comingToTheForegroundAsksForAnAppOpenAd() throws Exception {
        Start.installProviders(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Main_Activity.class).setup();
        List<String> log = ShadowLog.getLogsForTag("AppOpenManager").stream()
                .map(item -> item.msg).collect(Collectors.toList());
        // With no ad ready, one is fetched; with no ad server here the load fails.
        assertEquals(List.of("Can not show ad.", "failed to load", "onStart"), log);
    }
}
