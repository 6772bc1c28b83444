package com.player.framework.api;

/** Common superclass of the versioned API factories. */
public abstract class BaseApiFactory {
}
