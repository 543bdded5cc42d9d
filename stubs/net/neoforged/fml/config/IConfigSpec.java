// Stand-in for FML's net.neoforged.fml.config.IConfigSpec.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableCommentedConfig;

public interface IConfigSpec {
    /** Whether every value of the spec is present in the config, of its type and within its bounds. */
    boolean isCorrect(UnmodifiableCommentedConfig config);

    /** Replaces missing or invalid values by their defaults and sets each value's comment. */
    void correct(CommentedConfig config);

    void acceptConfig(ILoadedConfig config);

    interface ILoadedConfig {
        CommentedConfig config();

        void save();
    }
}
