/*
 * Stand-in for the Documentum REST host's ComponentScanExcludeFilter (com.emc.documentum.rest.context).
 * Extension configurations scan their own packages with it; it keeps configuration classes out of the
 * scan, since the host loads those itself by name, so a scan registers only the package's components.
 */
package com.emc.documentum.rest.context;

import org.springframework.context.annotation.Configuration;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.core.type.filter.TypeFilter;

public class ComponentScanExcludeFilter implements TypeFilter {

    @Override
    public boolean match(MetadataReader metadataReader, MetadataReaderFactory metadataReaderFactory) {
        return metadataReader.getAnnotationMetadata().hasAnnotation(Configuration.class.getName());
    }
}
