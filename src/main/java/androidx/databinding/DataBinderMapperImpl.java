/*
 * Registers the app's layout mapper in the constructor, so every lookup the merged mapper makes
 * can reach the app's own bindings.
 */
package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates by this name. It hands every layout on to the
 * app's own mapper, com.teltavik.manga.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.teltavik.manga.DataBinderMapperImpl());
    }
}
