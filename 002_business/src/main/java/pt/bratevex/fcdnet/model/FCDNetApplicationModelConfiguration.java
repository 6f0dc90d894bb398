package pt.bratevex.fcdnet.model;

import pt.bratevex.dif.utils.configurations.IApplicationModelConfigurations;

/** The application's model configuration; the model's own settings are read by {@link FCDnetFactory}. */
public class FCDNetApplicationModelConfiguration implements IApplicationModelConfigurations {
}
