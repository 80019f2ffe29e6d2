/*
 * Routes event notifications, each an integer id with a JSON string, to typed methods on one
 * TsdkNotifyCallback. A table built once per manager pairs each handled id with a handler. Each
 * handler turns the JSON into one event class through the manager's Gson instance and passes the
 * result to the matching callback method. Callers invoke onCallback, which masks the id to its low
 * 16 bits, drops the event when there is no callback or no payload, then looks up the handler and
 * runs it on the calling thread. Ids absent from the table are ignored without any signal.
 */
package com.huawei.ecterminalsdk.base;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Neither field is reassigned after construction and the table gets no puts after its initializer,
 * so every event goes through the same lookup and the same callback for the manager's whole life.
 */
public class TsdkNotifyManager {
  /**
   * An instance field despite the constant-style name, so each manager has its own Gson. fromJson
   * builds a new object of the requested class on every call, and a malformed string makes it
   * throw JsonSyntaxException, which no handler here catches.
   */
  private final Gson GSON = new Gson();

  // Maps each event id to the callback method that handles its JSON payload
  private final Map<Integer, Consumer<String>> INTEGER_CONSUMER_MAP = new HashMap<Integer, Consumer<String>>() {
    {
      // The outer braces create an anonymous HashMap subclass and the inner ones an instance
      // initializer, so these puts run while the field is being initialized, before the
      // constructor body assigns callback. Each handler reads callback only inside accept, through
      // the enclosing manager, and accept can only be reached via onCallback on a fully
      // constructed manager, so the handlers see the assigned value.
      put(1003, new Consumer<String>() {
        @Override
        public void accept(String s) {
          // Every entry follows this shape: parse s into one event class, then make exactly one
          // call on callback with the result. No handler checks its input, so the null and empty
          // filtering in onCallback is the only guard before parsing.
          callback.onEvtAuthRefreshFailed(GSON.fromJson(s, TsdkOnEvtAuthRefreshFailed.class));
        }
      });
      put(1004, new Consumer<String>() {
        @Override
        public void accept(String s) {
          // Keys are matched after masking, so a raw id of 66540 (65536 + 1004) also lands here,
          // because 66540 & 0xffff is 1004.
          callback.onEvtLoginSuccess(GSON.fromJson(s, TsdkOnEvtLoginSuccess.class));

        }
      });
      put(1005, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtLoginFailed(GSON.fromJson(s, TsdkOnEvtLoginFailed.class));

        }
      });
      put(1006, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtLogoutSuccess(GSON.fromJson(s, TsdkOnEvtLogoutSuccess.class));

        }
      });
      put(1007, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtLogoutFailed(GSON.fromJson(s, TsdkOnEvtLogoutFailed.class));

        }
      });
      put(1008, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtForceLogout(GSON.fromJson(s, TsdkOnEvtForceLogout.class));

        }
      });
      put(1009, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtVoipAccountStatus(GSON.fromJson(s, TsdkOnEvtVoipAccountStatus.class));

        }
      });
      // The ids are not contiguous: 1010 to 1013, 1015 and 1016 have no entry, so events with
      // those masked ids fail the lookup in onCallback and are dropped.
      put(1014, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtGetTempUserResult(GSON.fromJson(s, TsdkOnEvtGetTempUserResult.class));

        }
      });
      put(1017, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtGetConfParamInd(GSON.fromJson(s, TsdkOnEvtGetConfParamInd.class));

        }
      });
      put(1018, new Consumer<String>() {
        @Override
        public void accept(String s) {
          // The class passed to fromJson must be the parameter type of the callback method, and
          // its name does not always mirror the method name. Here onEvtLoginChangePasswordResult
          // takes a TsdkOnEvtLoginPasswordChangedResult, so a new entry should copy the type from
          // the callback's signature.
          callback.onEvtLoginChangePasswordResult(GSON.fromJson(s, TsdkOnEvtLoginPasswordChangedResult.class));

        }
      });
      put(1019, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtChangeFirstPasswordNotify(GSON.fromJson(s, TsdkOnEvtFirstLoginPasswordChange.class));

        }
      });
      put(1020, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtGetUserInfoResult(GSON.fromJson(s, TsdkOnEvtLoginGetUserInfoResult.class));

        }
      });
      put(1021, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtLoginStatus(GSON.fromJson(s, TsdkOnEvtLoginStatus.class));

        }
      });
      put(1022, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtServiceDeviceInfo(GSON.fromJson(s, TsdkOnEvtServiceDeviceInfo.class));

        }
      });
      put(1023, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtChangePwdCap(GSON.fromJson(s, TsdkOnEvtChangePwdCap.class));

        }
      });
      put(1024, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtGetPasswordRuleResult(GSON.fromJson(s, TsdkOnEvtGetPasswordRuleResult.class));

        }
      });
      put(1025, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtForgetPasswordResult(GSON.fromJson(s, TsdkOnEvtForgetPasswordResult.class));

        }
      });
      put(1026, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtVerificationCodeResult(GSON.fromJson(s, TsdkOnEvtVerificationCodeResult.class));

        }
      });
      put(1027, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtResetPasswordResult(GSON.fromJson(s, TsdkOnEvtResetPasswordResult.class));

        }
      });
      put(1028, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtSendVerificationCodeResult(
              GSON.fromJson(s, TsdkOnEvtSendVerificationCodeResult.class));

        }
      });
      put(1029, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtModifyEmailResult(GSON.fromJson(s, TsdkOnEvtModifyEmailResult.class));

        }
      });
      // 1030 has no entry, so 1031 is the last registered id in the 1000 range.
      put(1031, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtGeneralCapReport(GSON.fromJson(s, TsdkOnEvtGeneralCapReport.class));

        }
      });
      // 2001 through 2017 are each registered. After that the range thins out, and 2018 to 2021,
      // 2023 to 2027, 2039 to 2041, 2044, 2046, 2050, 2053 and 2054 are all absent and ignored.
      put(2001, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtCallStartResult(GSON.fromJson(s, TsdkOnEvtCallStartResult.class));

        }
      });
      put(2002, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtCallIncoming(GSON.fromJson(s, TsdkOnEvtCallIncoming.class));

        }
      });
      put(2003, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtCallOutgoing(GSON.fromJson(s, TsdkOnEvtCallOutgoing.class));

        }
      });
      put(2004, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtCallRingback(GSON.fromJson(s, TsdkOnEvtCallRingback.class));


        }
      });
      put(2005, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtCallRtpCreated(GSON.fromJson(s, TsdkOnEvtCallRtpCreated.class));

        }
      });
      put(2006, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtCallConnected(GSON.fromJson(s, TsdkOnEvtCallConnected.class));

        }
      });
      put(2007, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtCallEnded(GSON.fromJson(s, TsdkOnEvtCallEnded.class));


        }
      });
      put(2008, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtCallDestroy(GSON.fromJson(s, TsdkOnEvtCallDestroy.class));


        }
      });
      put(2009, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtOpenVideoReq(GSON.fromJson(s, TsdkOnEvtOpenVideoReq.class));

        }
      });
      put(2010, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtRefuseOpenVideoInd(GSON.fromJson(s, TsdkOnEvtRefuseOpenVideoInd.class));

        }
      });
      put(2011, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtCloseVideoInd(GSON.fromJson(s, TsdkOnEvtCloseVideoInd.class));


        }
      });
      put(2012, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtOpenVideoInd(GSON.fromJson(s, TsdkOnEvtOpenVideoInd.class));


        }
      });
      put(2013, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtRefreshViewInd(GSON.fromJson(s, TsdkOnEvtRefreshViewInd.class));

        }
      });
      put(2014, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtCallRouteChange(GSON.fromJson(s, TsdkOnEvtCallRouteChange.class));

        }
      });
      put(2015, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtPlayMediaEnd(GSON.fromJson(s, TsdkOnEvtPlayMediaEnd.class));

        }
      });
      put(2016, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtSessionModified(GSON.fromJson(s, TsdkOnEvtSessionModified.class));

        }
      }); put(2017, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtSessionCodec(GSON.fromJson(s, TsdkOnEvtSessionCodec.class));

        }
      });
      put(2022, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtEndcallFailed(GSON.fromJson(s, TsdkOnEvtEndcallFailed.class));

        }
      });
      put(2028, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtStatisticLocalQos(GSON.fromJson(s, TsdkOnEvtStatisticLocalQos.class));

        }
      });
      put(2029, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtAuxSending(GSON.fromJson(s, TsdkOnEvtAuxSending.class));


        }
      });
      put(2030, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtAuxShareFailed(GSON.fromJson(s, TsdkOnEvtAuxShareFailed.class));


        }
      });
      put(2031, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtAuxDataRecving(GSON.fromJson(s, TsdkOnEvtAuxDataRecving.class));


        }
      });
      put(2032, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtAuxDataStopped(GSON.fromJson(s, TsdkOnEvtAuxDataStopped.class));


        }
      });
      put(2033, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtDecodeSuccess(GSON.fromJson(s, TsdkOnEvtDecodeSuccess.class));

        }
      });
      put(2034, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtNoStreamDuration(GSON.fromJson(s, TsdkOnEvtNoStreamDuration.class));

        }
      });
      put(2035, new Consumer<String>() {
        @Override
        public void accept(String s) {
          // Java class names are case-sensitive, so the lowercase "on" in TsdkonEvtReferNotify,
          // and in TsdkonEvtAuditDir below, must match the declared classes exactly for this to
          // compile.
          callback.onEvtReferNotify(GSON.fromJson(s, TsdkonEvtReferNotify.class));

        }
      });
      put(2036, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtAuditDir(GSON.fromJson(s, TsdkonEvtAuditDir.class));


        }
      });
      put(2037, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtAuthTypeNotify(GSON.fromJson(s, TsdkOnEvtAuthType.class));

        }
      });
      put(2038, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtCallDeviceStatusChange(GSON.fromJson(s, TsdkOnEvtCallDeviceStatusChange.class));

        }
      });
      put(2042, new Consumer<String>() {
        @Override
        public void accept(String s) {
          // 2042, 2043 and 2045 parse into classes without the TsdkOnEvt prefix. Gson fills fields
          // whose names match the JSON keys, skips keys with no matching field and leaves
          // unmatched fields at their defaults, so any class works as long as the callback method
          // accepts it.
          callback.onEvtAudioNetQualityResult(GSON.fromJson(s, TsdkAudioNetQuality.class));

        }
      });
      put(2043, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtVideoNetQualityResult(GSON.fromJson(s, TsdkVideoNetQuality.class));

        }
      });
      put(2045, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtHowlAutoMute(GSON.fromJson(s, TsdkHowlMuteInfo.class));

        }
      });
      put(2047, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtRealBandwidthChanged(GSON.fromJson(s, TsdkOnEvtRealTimeBandWidth.class));

        }
      });
      put(2048, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtVideoSwitchNotify(GSON.fromJson(s, TsdkOnEvtVideoSwitchNotify.class));

        }
      });
      put(2049, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtDeviceStateNotify(GSON.fromJson(s, TsdkOnEvtDeviceStateNotify.class));

        }
      });
      put(2051, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtAccelerationCapability(GSON.fromJson(s, TsdkOnEvtAccelerationCapability.class));

        }
      });
      put(2052, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtIsSupportBackgroundReplace(
              GSON.fromJson(s, TsdkOnEvtIsSupportBackgroundReplace.class));

        }
      });
      put(2055, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtUserVolume(GSON.fromJson(s, TsdkOnEvtUserVolume.class));

        }
      });
      put(2056, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtUserMuteVolume(GSON.fromJson(s, TsdkOnEvtUserMuteVolume.class));

        }
      });
      put(2057, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtIsSupportAIDNS(GSON.fromJson(s, TsdkOnEvtIsSupportAIDNS.class));

        }
      });
      put(2058, new Consumer<String>() {
        @Override
        public void accept(String s) {
          // The last entry in the 2000 range. Adding an id takes one more put plus the matching
          // method on TsdkNotifyCallback, because the handler calls that method directly.
          callback.onEvtCallReject(GSON.fromJson(s, TsdkOnEvtCallReject.class));
        }
      });
      // ============================================ Starting Video Conference API =================================================================
      put(3001, new Consumer<String>() {
        @Override
        public void accept(String s) {
          // The 3000 range starts here. 3003 and 3005 are not registered, and after 3010 the table
          // jumps straight to 3042.
          callback.onEvtBookConfResult(GSON.fromJson(s, TsdkOnEvtBookConfResult.class));

        }
      });
      put(3002, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtQueryConfListResult(GSON.fromJson(s, TsdkOnEvtQueryConfListResult.class));

        }
      });
      put(3004, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtJoinConfResult(GSON.fromJson(s, TsdkOnEvtJoinConfResult.class));

        }
      });
      put(3006, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtConfctrlOperationResult(GSON.fromJson(s, TsdkOnEvtConfctrlOperationResult.class));

        }
      });
      put(3007, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtInfoAndStatusUpdate(GSON.fromJson(s, TsdkOnEvtInfoAndStatusUpdate.class));

        }
      });
      put(3008, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtSpeakerInd(GSON.fromJson(s, TsdkOnEvtSpeakerInd.class));

        }
      });
      put(3009, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtRequestConfRightFailed(GSON.fromJson(s, TsdkOnEvtRequestConfRightFailed.class));

        }
      });
      put(3010, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtConfIncomingInd(GSON.fromJson(s, TsdkOnEvtConfIncomingInd.class));

         }
      });
      put(3042, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtConfBaseInfoInd(GSON.fromJson(s, TsdkOnEvtConfBaseInfoInd.class));

        }
      });
      put(3045, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtGetVmrListResult(GSON.fromJson(s, TsdkOnEvtGetVmrListResult.class));

         }
      });
      put(3046, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtSvcWatchInd(GSON.fromJson(s, TsdkOnEvtSvcWatchInd.class));

         }
      });
      put(3047, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtRequestAuditSiteSwitchResult(GSON.fromJson(s, TsdkOnEvtRequestAuditSiteSwitchResult.class));

         }
      });
      put(3048, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtCancelConfResult(GSON.fromJson(s, TsdkOnEvtCancelConfResult.class));

         }
      });
      put(3049, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtTimeZoneListResult(GSON.fromJson(s, TsdkOnEvtTimeZoneResult.class));

         }
      });
      put(3050, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtCheckInResult(GSON.fromJson(s, TsdkOnEvtCheckInResult.class));

         }
      });
      put(3051, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtSvcWatchPolicyInd(GSON.fromJson(s, TsdkOnEvtSvcWatchPolicyInd.class));

         }
      });
      put(3052, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtUpdateVmrInfoResult(GSON.fromJson(s, TsdkOnEvtUpdateVmrInfoResult.class));

         }
      });
      put(3053, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtHandUpInd(GSON.fromJson(s, TsdkOnEvtHandUpInd.class));

         }
      });
      put(3054, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtUpdateAuxShareOwnerInd(GSON.fromJson(s, TsdkOnEvtAuxTokenOwnerInd.class));

         }
      });
      put(3055, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtBroadcastInd(GSON.fromJson(s, TsdkOnEvtBroadcastInd.class));

         }
      });
      put(3056, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtAvcWatchingAttendeeInd(GSON.fromJson(s, TsdkOnEvtAvcWatchingAttendeeInd.class));

         }
      });
      put(3057, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtCheckConfPwdExistedResult(GSON.fromJson(s, TsdkOnEvtChcekConfpwdExistedResult.class));

         }
      });
      put(3058, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtVerifyConfPwdResult(GSON.fromJson(s, TsdkOnEvtVerifyConfPwdResult.class));

         }
      });
      put(3059, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtLockConfInd(GSON.fromJson(s, TsdkOnEvtLockConfInd.class));

         }
      });
      put(3060, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtSubtitleCapabilityInd(GSON.fromJson(s, TsdkOnEvtSubtitleCapabilityInd.class));

         }
      });
      put(3061, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtSubtitleContentInfo(GSON.fromJson(s, TsdkOnEvtSubtitleContentInfo.class));

         }
      });
      // 3062 is absent, so the registered ids in this range run 3045 to 3061 and then 3063 to
      // 3069.
      put(3063, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtModifySitenameResult(GSON.fromJson(s, TsdkOnEvtModifySitenameResult.class));

         }
      });
      put(3064, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtEnableSitenameModifyInd(GSON.fromJson(s, TsdkOnEvtEnableSitenameModifyInd.class));

         }
      });
      put(3065, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtEnableUnmuteByGuestInd(GSON.fromJson(s, TsdkOnEvtEnableUnmuteByGuestInd.class));

         }
      });
      put(3066, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtSvcVideoLockInd(GSON.fromJson(s, TsdkOnEvtSvcVideoLockInd.class));

         }
      });
      put(3067, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtAddAttendeeByScanCodeResult(GSON.fromJson(s, TsdkOnEvtAddAttendeeByScanCodeResult.class));

         }
      });
      put(3068, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtAttendeeSubtitleStatusInd(GSON.fromJson(s, TsdkOnEvtAttendeeSubtitleStatusInd.class));

         }
      });
      put(3069, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtSvcMulPicSetInd(GSON.fromJson(s, TsdkOnEvtSvcMulPicSetInd.class));
         }
      });
        // ============================================ Starting Maintenance API ==================================================================
        put(4001, new Consumer<String>() {
            @Override
            public void accept(String s) {
                // Indented differently from its neighbours, but this put sits in the same
                // initializer block, so 4001 is registered like every other entry.
                callback.onEvtLogUploadResult(GSON.fromJson(s, TsdkOnEvtLogUploadResult.class));

            }
        });
      put(4002, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtGetSTerminalInfoResult(GSON.fromJson(s, TsdkOnEvtGetSTerminalInfoResult.class));

         }
      });
      put(4003, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtGetSoftTerminalDownloadPathResult(GSON.fromJson(s, TsdkOnEvtGetSoftTerminalDownloadPathResult.class));

         }
      });
      put(4004, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtGetCertVersionInfoResult(GSON.fromJson(s, TsdkOnEvtCertVersionResult.class));

         }
      });
      put(4005, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtUpdateCertInfoResult(GSON.fromJson(s, TsdkOnEvtCertUpdateResult.class));

         }
      });
      put(4006, new Consumer<String>() {
        @Override
        public void accept(String s) {
          // 4006 is the last id in the 4000 range. 4001 to 4006 are all registered, with no gaps.
          callback.onEvtCertVerifyFailedResult(GSON.fromJson(s, TsdkOnEvtCertVerifyFailedResult.class));

        }
      });
      // ============================================ Starting Contact API ==================================================================
      put(7001, new Consumer<String>() {
        @Override
        public void accept(String s) {
          // 7001 and 7002 are the only ids above 4006, and they are the last puts before the
          // initializer closes.
          callback.onEvtSearchLdapContactsResult(GSON.fromJson(s, TsdkOnEvtSearchLdapContactsResult.class));

         }
      });
      put(7002, new Consumer<String>() {
        @Override
        public void accept(String s) {
          callback.onEvtLdapStartServiceResult(GSON.fromJson(s, TsdkOnEvtLdapStartServiceResult.class));

        }
      });
    }
  };

  /**
   * Target of every handler. It is final and set only by the constructor, so a manager always
   * reports to the same callback. It is declared after the map, but the handlers read it only
   * inside accept, so its textual position has no effect.
   */
  private final TsdkNotifyCallback callback;

  /**
   * A null callback is accepted without complaint. The manager still works, but onCallback returns
   * at its null check for every event instead of failing inside a handler.
   */
  public TsdkNotifyManager(TsdkNotifyCallback callback) {
    this.callback = callback;
  }

  /**
   * Dispatches a native event to the matching callback method.
   *
   * @param evtId event id
   * @param data event data
   */
  public void onCallback(int evtId, String data) {
    // Worked example: 0x107D4 & 0xffff is 0x07D4, which is 2004, so that event reaches
    // onEvtCallRingback. A negative id such as -1 becomes 65535, which has no entry. Any id from 0
    // to 65535 passes through unchanged.
    int tempEvtId = evtId & 0xffff; // Keep only the low 16 bits of the event id

    // Checked before the payload, so a manager built with a null callback drops every event
    // whatever its data.
    if (callback == null) {
      return;
    }

    // The || short-circuits, so length() is only called on a non-null string. An empty payload is
    // dropped here and never reaches Gson.
    if (data == null || data.length() < 1) {
      return;
    }

    // The int is boxed to Integer for the lookup. HashMap compares keys with equals, so the boxed
    // value matches the keys put above whatever Integer instance is used. get returns null for an
    // unregistered id.
    final Consumer<String> consumer = INTEGER_CONSUMER_MAP.get(tempEvtId);
    // Unregistered ids end here silently, with no log, exception or fallback handler.
    if (consumer == null) {
      return;
    }
    // Runs synchronously on the caller's thread, so parsing and the callback method both finish
    // before onCallback returns. Any exception they throw, such as JsonSyntaxException on
    // malformed JSON, propagates to the caller.
    consumer.accept(data);
  }
}
