package com.sysator.mi9.sync
