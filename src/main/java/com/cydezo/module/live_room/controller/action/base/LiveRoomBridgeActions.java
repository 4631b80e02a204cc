/*
 * Answers named messages from a room web page on the native side. Each handler carries a message
 * name in @HandlerRegister and replies through envelope.callback.respond(value, code, message):
 * code 200 means success, and code 300 comes with a reason string when input is rejected.
 * Instances come only from the Builder. It creates the controller together with its
 * RoomBridgeDispatcher, fills in the providers and executors, and refuses to build while any of
 * the five is null. Handlers read the room and category ids from the providers at call time, and
 * they open popups, dialogs or routed pages on the host activity. dispose() releases the helper
 * and resets the Dispatcher.
 */
package com.cydezo.module.live_room.controller.action.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.sharepanel.VerScreenSharePopWindow;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz_webview.bridge.business.BridgeHandler;
import com.cydezo.biz_webview.bridge.business.model.Money;
import com.cydezo.biz_webview.bridge.business.model.NobleDescNavigation;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.util.ShareUtil;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.bridge.dispatch.Dispatcher;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.bridge.util.ValueProvider;
import com.cydezo.module.awesome.dialog.OpenNobleDialog;
import com.cydezo.module.live_room.dialog.VerFirstChargePayDialog;
import com.cydezo.module_live_room.R;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.cydezo.tellenex.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

public class LiveRoomBridgeActions {

    /**
     * Patch redirect used by every PatchProxy.proxy call in this class. When a patch reports
     * isSupported, the method returns early, so the body below never runs.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * String supplier that build() insists on, checked last among the five required dependencies.
     */
    private ValueProvider<String> noProvider;

    /**
     * 查询房间id
     */
    private ValueProvider<Integer> ridProvider;

    /**
     * 查询分类id
     */
    private ValueProvider<String> cidProvider;

    /**
     * 收缩房间
     */
    private BridgeHandler roomWebViewCollapseExecutor;

    /**
     * 显示分享
     */
    private BridgeHandler<Responder> showShareExecutor;

    /**
     * Host activity that anchors the share popup, the dialogs and their fragment manager, and
     * browser navigation.
     */
    private FragmentActivity activity;

    /**
     * 消息调度器
     */
    private Dispatcher bridge;

    /**
     * 事件分发器
     */
    private RoomBridgeDispatcher bridgeHelper;

    /**
     * 功能实现类，不允许直接实例化，只能通过{@link Builder}来构建
     */
    private LiveRoomBridgeActions(FragmentActivity activity, Dispatcher bridge) {
        this.activity = activity;
        this.bridge = bridge;
        // The helper gets this instance before the Builder has set any provider or executor, so
        // those fields are still null at this point.
        this.bridgeHelper = new RoomBridgeDispatcher(bridge, this);
    }

    /**
     * Setters replace a dependency after build(); unlike build(), they accept null.
     */
    public void setRoomWebViewCollapseExecutor(BridgeHandler roomWebViewCollapseExecutor) {
        this.roomWebViewCollapseExecutor = roomWebViewCollapseExecutor;
    }

    public void setNoProvider(ValueProvider<String> noProvider) {
        this.noProvider = noProvider;
    }

    public void setCidProvider(ValueProvider<String> cidProvider) {
        this.cidProvider = cidProvider;
    }

    public void setRidProvider(ValueProvider<Integer> ridProvider) {
        this.ridProvider = ridProvider;
    }

    public void setShowShareExecutor(BridgeHandler<Responder> showShareExecutor) {
        this.showShareExecutor = showShareExecutor;
    }

    /**
     * Collapses the room web view by handing null to the collapse executor, then answers 200 with
     * no data.
     */
    @HandlerRegister("roomClose")
    public void onRoomClose(final Envelope envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 8703, new Class[]{Envelope.class}, Void.TYPE).isSupported) return;
        roomWebViewCollapseExecutor.handle(null);
        envelope.callback.respond(null, 200, null);
    }

    /**
     * Same steps as roomClose, under a second message name.
     */
    @HandlerRegister("qmliveClosePage")
    public void onLiveClosePage(final Envelope envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 8704, new Class[]{Envelope.class}, Void.TYPE).isSupported) return;
        roomWebViewCollapseExecutor.handle(null);
        envelope.callback.respond(null, 200, null);
    }

    @HandlerRegister("invokeNativeShare")
    public void onInvokeNativeShare(final Envelope<ShareModel> envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 8705, new Class[]{Envelope.class}, Void.TYPE).isSupported) return;
        // A missing payload gets code 300 and "data empty" before any popup is built.
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "data empty");
            return;
        }
        // Title, description, link and image URL come from the page, and the app launcher icon is
        // passed as the drawable.
        ShareContent sharePanelContent = ShareHelper.createShareInfo(envelope.value.title, envelope.value.desc,
                envelope.value.link, envelope.value.imgUrl, R.drawable.ic_launcher);

        VerScreenSharePopWindow.Builder builder = new VerScreenSharePopWindow.Builder(activity)
                .setShareContent(sharePanelContent)
                .setShareListener(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        if (PatchProxy.proxy(new Object[]{share_media}, this, patchRedirect, false, 8716, new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported) return;
                        envelope.callback.respond(1, 200, "success");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{share_media, throwable}, this, patchRedirect, false, 8717, new Class[]{SHARE_MEDIA.class, Throwable.class}, Void.TYPE).isSupported) return;
                        envelope.callback.respond(0, 200, "fail");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        if (PatchProxy.proxy(new Object[]{share_media}, this, patchRedirect, false, 8718, new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported) return;
                        envelope.callback.respond(0, 200, "cancel");
                    }
                });
        VerScreenSharePopWindow sharePop = builder.build();
        sharePop.show();
    }

    @HandlerRegister("shareApp")
    public void onShareApp(final Envelope<ShareModel> envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 8706, new Class[]{Envelope.class}, Void.TYPE).isSupported) return;
        // ShareUtil receives the whole envelope, so it handles both the share and the reply.
        ShareUtil.share(activity, envelope);
    }

    @HandlerRegister("invokeNativePay")
    public void onInvokeNativePay(final Envelope<Money> envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 8707, new Class[]{Envelope.class}, Void.TYPE).isSupported) return;
        // A null payload gets code 300 and "data empty".
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "data empty");
            return;
        }
        // Only a positive amount opens the charge dialog. For example, money 50 puts amount=50,
        // the current room id and fromH5=true into the arguments; money 0 or below gets code 300
        // instead.
        if (envelope.value.money > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("amount", envelope.value.money);
            // putInt unboxes the Integer, so ridProvider must return non-null here.
            bundle.putInt("room_id", ridProvider.get());
            bundle.putBoolean("fromH5", true);
            VerFirstChargePayDialog dialog = new VerFirstChargePayDialog();
            dialog.setArguments(bundle);
            dialog.show(activity.getSupportFragmentManager(), "chargeDialog");

            // Answers 200 once the dialog is shown, not when any payment finishes.
            envelope.callback.respond(null, 200, null);
        } else {
            envelope.callback.respond(null, 300, "money must be greater than 0");
        }
    }

    @HandlerRegister("shareTo")
    public void onShareTo(final Envelope envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 8708, new Class[]{Envelope.class}, Void.TYPE).isSupported) return;
        // The executor receives the caller's responder and replies on its own. When no executor is
        // set, nothing happens.
        if (showShareExecutor != null) {
            showShareExecutor.handle(envelope.callback);
        }
    }

    @HandlerRegister("currentRoomID")
    public void onCurrentRoomId(final Envelope envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 8709, new Class[]{Envelope.class}, Void.TYPE).isSupported) return;
        // The provider is read on each call, so the page gets the current room id.
        envelope.callback.respond(ridProvider.get(), 200, null);
    }

    @HandlerRegister("getCategoryID")
    public void onGetCategoryId(final Envelope envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 8710, new Class[]{Envelope.class}, Void.TYPE).isSupported) return;
        // Category id comes from the provider at call time, as a String.
        envelope.callback.respond(cidProvider.get(), 200, null);
    }

    @HandlerRegister("isAnchor")
    public void onIsAnchor(final Envelope envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 8711, new Class[]{Envelope.class}, Void.TYPE).isSupported) return;
        // Always answers 0 with code 200.
        envelope.callback.respond(0, 200, null);
    }

    @HandlerRegister("showMysteryDialog")
    public void onShowMysteryDialog(final Envelope<User> envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 8712, new Class[]{Envelope.class}, Void.TYPE).isSupported) return;
        // Only a non-null user opens the dialog and gets the 200 reply.
        if (envelope.value != null) {
            new OpenNobleDialog(activity, envelope.value).show();
            envelope.callback.respond(null, 200, null);
        }
    }

    @HandlerRegister("toFansDescPage")
    public void onToFansDescPage(final Envelope envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 8713, new Class[]{Envelope.class}, Void.TYPE).isSupported) return;
        // BrowserService is looked up by ARouter path, then opens the fixed fans URL inside the
        // host activity.
        BrowserService browserService = (BrowserService) ARouter.getInstance()
                .build("/app/browser/activity/service").navigation();
        browserService.openUrl(activity, WebUrls.BootUrls.FANS_URL);
        envelope.callback.respond(null, 200, null);
    }

    @HandlerRegister("toNobleDesc")
    public void onToNobleDesc(final Envelope<NobleDescNavigation> envelope) {
        if (PatchProxy.proxy(new Object[]{envelope}, this, patchRedirect, false, 8714, new Class[]{Envelope.class}, Void.TYPE).isSupported) return;
        // Logged-out users are routed to the login path instead of the description page.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
        } else {
            if (envelope.value == null) {
                envelope.callback.respond(null, 300, "data empty");
                return;
            }
            Integer rid = envelope.value.anchorID;
            String no = envelope.value.anchorNo;
            String nickname = envelope.value.anchorName;
            // All three anchor fields are required; a null id or an empty number or name gets code
            // 300.
            if (rid == null || TextUtils.isEmpty(no) || TextUtils.isEmpty(nickname)) {
                envelope.callback.respond(null, 300, "rid, no, or nickname is empty");
                return;
            }
            // The id is turned into text by string concatenation. For example, anchorID 1024
            // becomes "1024" before the anchor URL is built from the noble description base URL.
            String url = UrlHelper.buildAnchorUrl(WebUrls.BootUrls.NOBLE_DESC_URL, "" + rid, nickname, no, null);
            // Opens the common web view with a fixed title, the right-hand button flag on and
            // sharing turned off.
            ARouter.getInstance().build("/h5/common/webview").withString("title", "星辰贵族")
                    .withString("web", url)
                    .withBoolean("noble_h5_right_btn", true).withBoolean("shareable", false).navigation();
            envelope.callback.respond(null, 200, null);
        }
    }

    /**
     * Releases the helper made in the constructor first, then resets the shared Dispatcher.
     */
    public void dispose() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8715, new Class[0], Void.TYPE).isSupported) return;
        bridgeHelper.release();
        bridge.reset();
    }

    /**
     * Holds one controller created up front. Each with-method writes a field straight into it and
     * returns this Builder, so calls can be chained in any order.
     */
    public static class Builder {
        public static ChangeQuickRedirect patchRedirect;
        LiveRoomBridgeActions controller;

        public Builder(FragmentActivity activity, Dispatcher bridge) {
            controller = new LiveRoomBridgeActions(activity, bridge);
        }

        /**
         * As in every with-method, a supported patch may supply the returned Builder instead.
         */
        public Builder withRoomWebViewCollapseExecutor(BridgeHandler roomWebViewCollapseExecutor) {
            PatchProxyResult prxyResult = PatchProxy.proxy(new Object[]{roomWebViewCollapseExecutor}, this, patchRedirect, false, 8719, new Class[]{BridgeHandler.class},
                    Builder.class);
            if (prxyResult.isSupported) {
                return (Builder) prxyResult.result;
            }
            controller.roomWebViewCollapseExecutor = roomWebViewCollapseExecutor ;
            return this;
        }

        public Builder withNoProvider(ValueProvider<String> noProvider) {
            PatchProxyResult prxyResult = PatchProxy.proxy(new Object[]{noProvider}, this, patchRedirect, false, 8720, new Class[]{ValueProvider.class},
                    Builder.class);
            if (prxyResult.isSupported) {
                return (Builder) prxyResult.result;
            }
            controller.noProvider = noProvider;
            return this;
        }

        public Builder withRidProvider(ValueProvider<Integer> ridProvider) {
            PatchProxyResult prxyResult = PatchProxy.proxy(new Object[]{ridProvider}, this, patchRedirect, false, 8721, new Class[]{ValueProvider.class},
                    Builder.class);
            if (prxyResult.isSupported) {
                return (Builder) prxyResult.result;
            }
            controller.ridProvider = ridProvider;
            return this;
        }

        public Builder withCidProvider(ValueProvider<String> cidProvider) {
            PatchProxyResult prxyResult = PatchProxy.proxy(new Object[]{cidProvider}, this, patchRedirect, false,8722, new Class[]{ValueProvider.class},
                    Builder.class);
            if (prxyResult.isSupported) {
                return (Builder) prxyResult.result;
            }
            controller.cidProvider = cidProvider;
            return this;
        }

        public Builder withShowShareExecutor(BridgeHandler<Responder> showShareExecutor) {
            PatchProxyResult prxyResult = PatchProxy.proxy(new Object[]{showShareExecutor}, this, patchRedirect, false, 8723, new Class[]{BridgeHandler.class},
                    Builder.class);
            if (prxyResult.isSupported) {
                return (Builder) prxyResult.result;
            }
            controller.showShareExecutor = showShareExecutor;
            return this;
        }

        public LiveRoomBridgeActions build() {
            PatchProxyResult prxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8724, new Class[0], LiveRoomBridgeActions.class);
            if (prxyResult.isSupported) {
                return (LiveRoomBridgeActions) prxyResult.result;
            }
            // The five dependencies are checked in a fixed order, and the first null throws a
            // NullPointerException naming it. For example, with both cidProvider and noProvider
            // missing, the message names cidProvider.
            if (controller.showShareExecutor == null) {
                throw new NullPointerException("showShareExecutor cannot be null");
            }

            if (controller.roomWebViewCollapseExecutor == null) {
                throw new NullPointerException("roomWebViewCollapseExecutor cannot be null");
            }

            if (controller.cidProvider == null) {
                throw new NullPointerException("cidProvider cannot be null");
            }

            if (controller.ridProvider == null) {
                throw new NullPointerException("ridProvider cannot be null");
            }

            if (controller.noProvider == null) {
                throw new NullPointerException("noProvider cannot be null");
            }
            // Every call returns the same instance, so with-calls made after build() still change
            // that controller.
            return controller;
        }
    }
}
