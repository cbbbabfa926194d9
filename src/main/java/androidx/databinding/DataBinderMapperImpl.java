package androidx.databinding;

/**
 * The mapper that DataBindingUtil instantiates by this name. It merges the app's mapper with the
 * mappers the app's mapper depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ru.garnetix.DataBinderMapperImpl());
  }
}
