// Stand-in for YACL (not its code): the config screen - a tab per category, the current category's option list, a save button.
package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import java.util.List;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.tabs.TabNavigationBar;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class YACLScreen extends Screen {
    public final YetAnotherConfigLib config;
    public final Screen parent;
    public int currentTab;
    public TabNavigationBar tabBar;
    public OptionListWidget optionList;
    public Button saveButton;

    public YACLScreen(YetAnotherConfigLib config, Screen parent) {
        super(config.title());
        this.config = config;
        this.parent = parent;
    }

    public List<ConfigCategory> categories() { return config.categories(); }

    @Override
    protected void init() {
        tabBar = addRenderableWidget(new TabNavigationBar(width));
        for (int i = 0; i < categories().size(); i++) {
            int tab = i;
            tabBar.addTab(categories().get(i).name(), b -> selectTab(tab)).active = i != currentTab;
        }
        int top = TabNavigationBar.HEIGHT;
        optionList = addRenderableWidget(new OptionListWidget(minecraft, 0, top, width, height - top - 24, categories().get(currentTab)));
        saveButton = addRenderableWidget(Button.builder(Component.literal("Save Changes"), b -> finishOrSave())
                .bounds(width / 2 - 75, height - 22, 150, 20).build());
    }

    public void selectTab(int index) {
        currentTab = index;
        clearWidgets();
        init();
    }

    /** Writes every changed pending value through its binding, runs the config's save action, returns to the parent. */
    public void finishOrSave() {
        for (ConfigCategory c : categories())
            for (OptionGroup g : c.groups())
                for (Option<?> o : g.options()) o.applyValue();
        config.saveFunction().run();
        minecraft.setScreen(parent);
    }

    /** Leaving without saving drops the pending values. */
    @Override
    public void onClose() { minecraft.setScreen(parent); }
}
