/*
 * Checks that HttpRequester.getWithExtraHeaders sends a GET with the query string, the header list
 * and the varargs headers, and records what a local route receives. The recorded headers are keyed
 * in lowercase, so the checks use lowercase names.
 */
package com.meizu.flyme.find.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import h.b.c.b.b_2;
import okhttp3.Response;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {

    @Test
    public void getSendsTheListAndExtraHeadersToTheService() throws Exception {
        List<StandInServer.Request> received = new CopyOnWriteArrayList<>();
        StandInServer.start("id:secret").route("headers.example", request -> {
            received.add(request);
            return StandInServer.Reply.json("{\"path\":\"" + request.path + "\"}");
        });

        try (Response response = HttpRequester.getWithExtraHeaders("https://headers.example/devices?id=7",
                Collections.singletonList(new b_2("X-Account", "alice")),
                new b_2("X-Lang", "en"), new b_2("X-Empty", null))) {
            assertEquals(200, response.code());
            // The route echoes only the path, so "/devices" without "?id=7" shows that the query
            // was sent apart from the path, as the param check below confirms.
            assertEquals("{\"path\":\"/devices\"}", response.body().string());
        }
        StandInServer.Request request = received.get(0);
        assertEquals("GET", request.method);
        assertEquals("7", request.param("id"));
        assertEquals("alice", request.headers.get("x-account"));
        assertEquals("en", request.headers.get("x-lang"));
        // A header given a null value arrives with an empty value instead of being left out.
        assertEquals("", request.headers.get("x-empty"));
    }
}
