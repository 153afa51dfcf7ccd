package com.sysator.app;

public class Application extends android.app.Application {
}
