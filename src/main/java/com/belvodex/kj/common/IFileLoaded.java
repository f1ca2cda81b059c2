package com.belvodex.kj.common;

/**
 * Called by Utils.savePhoto with the full path of the file it wrote.
 */
public interface IFileLoaded {
    public void onFileLoaded(String path);
}
