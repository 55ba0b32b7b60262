/*
 * Registers a Spring configuration bean that component-scans the com.galderix.myinsight.dctmrest
 * package, skipping classes matched by ComponentScanExcludeFilter.
 */
package com.weldero.d2.rest.context.jc;

import com.emc.documentum.rest.context.ComponentScanExcludeFilter;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;

/**
 * The class has no members, so its annotations alone drive the scan. The regex filter escapes its
 * dots so it matches that one fully qualified class name literally.
 */
@Configuration("myinsightRestConfig")
@ComponentScan(basePackages = "com.galderix.myinsight.dctmrest",
excludeFilters = { @ComponentScan.Filter(type = FilterType.CUSTOM, value = ComponentScanExcludeFilter.class),
        // also keep the package's own ExtensionContextConfig out of the scan
        @ComponentScan.Filter(type = FilterType.REGEX, pattern = "com\\.galderix\\.myinsight\\.dctmrest\\.context\\.jc\\.ExtensionContextConfig")})
public class MyInsightExtensionContextConfig {
}
