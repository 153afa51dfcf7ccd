/*
 * Concrete final subclass that adds nothing; all behaviour is inherited from
 * BaseActivationService.
 */
package com.sysator.mi9.receivers;

import com.sysator.activation.service.BaseActivationService;

public final class NDriveContentProvider extends BaseActivationService {
}
