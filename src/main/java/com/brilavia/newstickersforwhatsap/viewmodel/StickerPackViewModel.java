/*
 * Passes sticker pack downloads through to AdSettingsRepository. It starts a download by id and
 * URL, asks whether an id is downloading, and adds or removes
 * StickerPackDownloader.DownloadListener callbacks. It keeps no state of its own beyond the
 * repository reference.
 */
package com.brilavia.newstickersforwhatsap.viewmodel;

import androidx.lifecycle.ViewModel;

import com.brilavia.newstickersforwhatsap.settings.AdSettingsRepository;
import com.brilavia.newstickersforwhatsap.utility.StickerPackDownloader;

public final class StickerPackViewModel extends ViewModel {
    private AdSettingsRepository repository;

    public StickerPackViewModel(AdSettingsRepository dataRepository) {
        repository = dataRepository;
    }

    public final void addPackListener(StickerPackDownloader.DownloadListener listner) {
        repository.addDownloadListener(listner);
    }

    public final boolean isPackDownloading(int packId) {
        return repository.isPackDownloading(packId);
    }

    public final void downloadPack(int id, String packUrl) {
        repository.downloadPack(id, packUrl);
    }

    /**
     * Exposes the repository itself, so callers can reach repository methods that this view model
     * does not forward.
     */
    public final AdSettingsRepository getRepository() {
        return repository;
    }

    public final void removePackListener(StickerPackDownloader.DownloadListener listner) {
        repository.removeDownloadListener(listner);
    }


}
