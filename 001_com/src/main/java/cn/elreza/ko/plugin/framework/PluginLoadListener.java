package cn.elreza.ko.plugin.framework;

public interface PluginLoadListener {

    void onLoadStart();

    void onLoadFinished();

    void onLoadFailed();
}
