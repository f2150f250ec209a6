#!/usr/bin/perl
# Stand-in for the appliance's SCSI front panel CGI: SCSI_status.pl <module 0|1> prints the status
# XML of that SCSI module, read from its state file /var/opt/scsi/module<N>.state (lines KEY=value:
# HDDLINK, IMAGES (space-separated image names), SELECTED, DRIVE0, DRIVE1).
use strict;
use warnings;

my $module = shift // '';
die "usage: $0 0|1\n" unless $module =~ /^[01]$/;
my $file = "/var/opt/scsi/module$module.state";
open(my $fh, '<', $file) or die "$file: $!\n";
my %st;
while (<$fh>) {
	next if /^\s*(#|$)/;
	chomp;
	my ($k, $v) = split /=/, $_, 2;
	$st{$k} = $v // '';
}
close $fh;

my @images = split ' ', ($st{IMAGES} // '');
my $files = '';
for my $i (0 .. $#images) {
	$files .= '<SEL_FILE><ID>' . ($i + 1) . "</ID><NAME>$images[$i]</NAME></SEL_FILE>";
}
printf "<status><STATUS_HDDLINK>%s</STATUS_HDDLINK><SEL_FILES>%s</SEL_FILES><SEL_IMG>%d</SEL_IMG>"
	. "<IMG_CNT>%d</IMG_CNT><DRIVE0STATE>%d</DRIVE0STATE><DRIVE1STATE>%d</DRIVE1STATE></status>\n",
	$st{HDDLINK} // 'down', $files, $st{SELECTED} // 0, scalar @images, $st{DRIVE0} // 0, $st{DRIVE1} // 0;
