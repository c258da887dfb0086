package com.ixvevel.shoppingguide.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dtk.lib_net.request.RequestParamsUtil;
import com.ixvevel.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.ixvevel.shoppingguide.page.index.category.bean.ResponseCategoryProNew;

import java.util.HashMap;
import java.util.List;

import mapi.MapiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The category request through NetworkApi reaches the stand-in server named by mapi.baseUrl. */
@RunWith(RobolectricTestRunner.class)
public class NetworkApiTest {

    private final MapiServer server = new MapiServer();

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkApi.BASE_URL_PROPERTY);
    }

    private ResponseCategoryProNew listCategories() {
        HashMap<String, String> map = new HashMap<>();
        map.put("r", "list/cates");
        return NetworkApi.getIndexApi("http://mapi.example/")
                .listCategories(RequestParamsUtil.buildParams(map, RuntimeEnvironment.getApplication()))
                .blockingFirst();
    }

    @Test
    public void listCategoriesComesFromTheServerAndFailsWhenItIsDown() throws Exception {
        server.start(0);
        System.setProperty(NetworkApi.BASE_URL_PROPERTY, server.baseUrl());

        ResponseCategoryProNew response = listCategories();
        assertEquals(0, response.getStatus());
        List<CategoryLevel1> categories = response.getData();
        assertEquals(3, categories.size());
        assertEquals("女装", categories.get(0).getName());
        assertEquals("连衣裙", categories.get(0).getChildren().get(0).getName());
        assertTrue(categories.get(1).getImage().isEmpty());

        server.stop();
        try {
            listCategories();
            fail("no server, no categories");
        } catch (RuntimeException expected) {
            // connection refused
        }
    }
}
