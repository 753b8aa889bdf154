package com.talreria.core;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  public static final class permission {
    /**
     * Permission names are prefixed with the application id, com.galtanor.galtanor.
     */
    public static final String C2D_MESSAGE = "com.galtanor.galtanor.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE = "com.galtanor.galtanor.permission.MAPS_RECEIVE";
  }
}
