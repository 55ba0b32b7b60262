/*
 * Checks that each REST extension configuration class loads on its own into a new annotation-based
 * Spring context and registers its configuration bean under the expected name. The second test
 * also checks that loading the plugin configuration does not register the other configuration's
 * bean.
 */
package com.galderix.myinsight.dctmrest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class RestConfigTest {

    /** Loads an extension configuration by class name into a new context, as the REST host does. */
    private static AnnotationConfigApplicationContext load(String className) throws ClassNotFoundException {
        AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext();
        // The class is loaded by name, so a missing class fails the test with
        // ClassNotFoundException rather than at compile time.
        ctx.register(Class.forName(className));
        ctx.refresh();
        return ctx;
    }

    @Test
    void documentumRestLoadsExtensionContextConfig() throws Exception {
        try (AnnotationConfigApplicationContext ctx = load("com.galderix.myinsight.dctmrest.context.jc.ExtensionContextConfig")) {
            assertEquals("com.galderix.myinsight.dctmrest.context.jc.ExtensionContextConfig",
                    ctx.getType("myinsightRestConfig").getName().replaceAll("\\$\\$.*", ""));
        }
    }

    @Test
    void d2RestLoadsSmartViewPluginConfigWithoutRegisteringTheOtherConfigTwice() throws Exception {
        try (AnnotationConfigApplicationContext ctx = load("com.weldero.d2.rest.context.jc.PluginRestConfigMyInsightSmartView")) {
            assertEquals("com.weldero.d2.rest.context.jc.PluginRestConfigMyInsightSmartView",
                    ctx.getType("myinsightsmartviewRestConfig").getName().replaceAll("\\$\\$.*", ""));
            // This context has no parent, so containsBean only looks at the beans registered by
            // the plugin configuration.
            assertFalse(ctx.containsBean("myinsightRestConfig"));
        }
    }
}
