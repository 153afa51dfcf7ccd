/*
 * Drives a remote route layer. Route display flags are turned into one parameter object and sent
 * with Set, and addOverlay sends a FlyTo call that frames a named target inside the given Rect
 * bounds. The nested Options class holds the mapping from flag to key; Companion is a ready
 * instance of it, although toParams is static and needs no instance.
 */
package com.sysator.cor3sdk.objects.map;

import android.graphics.Rect;

import com.sysator.cor3sdk.format.JsonArray2;
import com.sysator.cor3sdk.format.JsonColor;
import com.sysator.cor3sdk.format.JsonObject2;
import com.sysator.cor3sdk.format.JsonString;
import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.mux.Channel;
import com.sysator.cor3sdk.objects.RemoteObject;
import com.sysator.util.MapUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;

public final class RouteLayer extends RemoteObject implements MapOverlayListener {
	public static final RouteLayer.Options Companion = new RouteLayer.Options((byte) 0);

	public RouteLayer(Scoped parent, String objectId, Channel channel) {
		super(parent, objectId, channel);
	}

	@Override
	public final void setFlags(MapFlag... flags) {
		// Set is sent even when no flags are given.
		callVoid("Set", RouteLayer.Options.toParams(flags));
	}

	@Override
	public final void addOverlay(String name, Rect bounds, CameraController.AnimationType andType) {
		// The Rect is flattened into a four-element array in left, top, right, bottom order,
		// followed by the animation value and the fixed arguments 0.5F, true, true, true.
		callVoid("FlyTo", new JsonString(name), JsonArray2.create(
				Integer.valueOf(bounds.left),
				Integer.valueOf(bounds.top),
				Integer.valueOf(bounds.right),
				Integer.valueOf(bounds.bottom)
		), andType.value, 0.5F, true, true, true);
	}

	public static final class Options {
		private Options() {
		}

		/**
		 * The byte argument is ignored; this constructor only lets Companion reach the private
		 * one.
		 */
		public Options(byte marker) {
			this();
		}

		// Builds the "Set" parameter object from the given route flags.
		public static JsonObject2 toParams(MapFlag... flags) {
			Collection destination = (Collection)(new ArrayList(flags.length));

			// The key sent depends only on the flag's subclass; for example, a VisibleFlag goes
			// out under "visible", and the int value of a CustomRouteColorFlag is first wrapped in
			// JsonColor.
			for (MapFlag next : flags) {
				kotlin.Pair entry;
				if (next instanceof MapFlag.ActiveFlag) {
					entry = TuplesKt.to("active", ((MapFlag.ActiveFlag)next).value);
				} else if (next instanceof MapFlag.VisibleFlag) {
					entry = TuplesKt.to("visible", ((MapFlag.VisibleFlag)next).value);
				} else if (next instanceof MapFlag.FlagsVisibleFlag) {
					entry = TuplesKt.to("flags_visible", ((MapFlag.FlagsVisibleFlag)next).value);
				} else if (next instanceof MapFlag.InstructionsVisibleFlag) {
					entry = TuplesKt.to("instructions_visible", ((MapFlag.InstructionsVisibleFlag)next).value);
				} else if (next instanceof MapFlag.InstructionPreviewFlag) {
					entry = TuplesKt.to("instruction_preview", ((MapFlag.InstructionPreviewFlag)next).value);
				} else if (next instanceof MapFlag.EnableCustomRouteColorFlag) {
					entry = TuplesKt.to("enable_custom_route_color", ((MapFlag.EnableCustomRouteColorFlag)next).value);
				} else if (next instanceof MapFlag.CustomRouteColorFlag) {
					entry = TuplesKt.to("custom_route_color", new JsonColor(((MapFlag.CustomRouteColorFlag)next).value));
				} else {
					// Any MapFlag subclass not matched above makes the loop throw NoWhenBranchMatchedException, so each new
					// flag kind needs its own branch here.
					if (!(next instanceof MapFlag.CustomDestinationFlag)) {
						throw new NoWhenBranchMatchedException();
					}

					String textureId = ((MapFlag.CustomDestinationFlag)next).textureId;
					// A CustomDestinationFlag without a texture falls back to the route_end_flag
					// texture.
					if (textureId == null) {
						textureId = "route_end_flag";
					}

					entry = TuplesKt.to("destination_flag", textureId);
				}
				destination.add(entry);
			}

			// The entries gathered in flag order are turned into the map that MapUtils.removeNulls
			// copies into the JsonObject2 payload.
			Map map = MapUtils.removeNulls(MapsKt.toMap((Iterable) (List) destination));
			return new JsonObject2(map);
		}
	}
}
