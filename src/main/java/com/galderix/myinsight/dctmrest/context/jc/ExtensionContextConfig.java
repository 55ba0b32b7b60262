/*
 * Declares a Spring configuration that scans the extension package for components, skipping any
 * class the Documentum REST exclude filter matches.
 */
package com.galderix.myinsight.dctmrest.context.jc;

import com.emc.documentum.rest.context.ComponentScanExcludeFilter;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;

@Configuration("myinsightRestConfig")
@ComponentScan(basePackages = {"com.galderix.myinsight.dctmrest"}
        , excludeFilters = @ComponentScan.Filter(type = FilterType.CUSTOM, value = ComponentScanExcludeFilter.class)
)
public class ExtensionContextConfig {
    // Static and mutable, so one flag is shared by all callers; it starts false.
    public static boolean enabled = false;
}
