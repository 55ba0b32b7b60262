package com.weldero.d2.rest.context.jc;

import com.emc.documentum.rest.context.ComponentScanExcludeFilter;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * SmartView extension REST configuration.
 *
 * It is not annotated with @EnableWebMvc and does not override any
 * WebMvcConfigurer callbacks; it only scans the extension packages.
 */
@Configuration("myinsightsmartviewRestConfig")
@ComponentScan(basePackages = { "com.galderix.myinsight.dctmrest", "com.galderix.myinsight.smartview" },
excludeFilters = @ComponentScan.Filter(type = FilterType.CUSTOM, classes = ComponentScanExcludeFilter.class))
public class PluginRestConfigMyInsightSmartView implements WebMvcConfigurer {

    /**
     * Static flag; not read within this class.
     */
    public static boolean enabled = false;
}
