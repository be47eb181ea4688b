// Stand-in for the root mapper that the data-binding build generates into the app
// (androidx.databinding.DataBinderMapperImpl). It registers the app's mapper, which collects the mappers
// of the other modules. While a module's mapper is not in the build it is skipped, so the others still work.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String[] MODULE_MAPPERS = {
            "com.belvirex.qiaoanzhilian.DataBinderMapperImpl",
            "com.belvirex.biz_dm.DataBinderMapperImpl",
            "com.belvirex.config.DataBinderMapperImpl",
            "com.belvirex.lib_common_ui.DataBinderMapperImpl",
            "com.belvirex.basic.DataBinderMapperImpl",
    };

    DataBinderMapperImpl() {
        for (String name : MODULE_MAPPERS) {
            try {
                addMapper((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | LinkageError e) {
                // that module's mapper is not in this build
            }
        }
    }
}
