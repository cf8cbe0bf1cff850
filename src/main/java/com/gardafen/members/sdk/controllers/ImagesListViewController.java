package com.gardafen.members.sdk.controllers;


/**
 * Server-described screen "ImagesList"; the screen data drives its fields and actions.
 */
public class ImagesListViewController extends ListViewController {
}
