/*
 * STAND-IN for the native licensing library's download package (outside code): the products of
 * an offer and the files to download for them.
 */
package com.sysator.libmi9.liblicensing.objects;

import java.util.List;

public class DownloadPackage {
    public final List<ProductOffer> products;
    public final List<DownloadUrl> files;

    public DownloadPackage(List<ProductOffer> products, List<DownloadUrl> files) {
        this.products = products;
        this.files = files;
    }
}
