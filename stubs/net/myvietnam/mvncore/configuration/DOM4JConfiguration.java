// Stand-in for the host's DOM4JConfiguration: hands on to commons-configuration's XMLConfiguration,
// where a key is the element path below the root joined by dots.
package net.myvietnam.mvncore.configuration;

import java.io.File;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;

public class DOM4JConfiguration extends XMLConfiguration {

    /**
     * Loads the XML file, keeping each value whole (no splitting at commas).
     */
    public DOM4JConfiguration(File file) throws ConfigurationException {
        setDelimiterParsingDisabled(true);
        load(file);
    }
}
